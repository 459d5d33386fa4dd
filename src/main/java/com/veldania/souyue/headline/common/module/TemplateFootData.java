package com.veldania.souyue.headline.common.module;

/**
 * The detail footer: counts and state, and the footer's HTML.
 */
public class TemplateFootData implements DontObfuscateInterface {

    private TemplateCommentsInfo commentsInfo;
    private String htmlString;

    public TemplateCommentsInfo getCommentsInfo() { return commentsInfo; }
    public String getHtmlString() { return htmlString; }
}
