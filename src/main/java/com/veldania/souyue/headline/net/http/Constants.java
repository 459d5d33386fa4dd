package com.veldania.souyue.headline.net.http;

/**
 * Fixed web pages the app opens (terms of service and privacy policy on the portal).
 */
public final class Constants
{
    public static final String HOST_RULE_URL   = "http://portal.example/rule.html";
    public static final String HOST_POLICY_URL = "http://portal.example/policy.html";

    private Constants()
    {
    }
}
