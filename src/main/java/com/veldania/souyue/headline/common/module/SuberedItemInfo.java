package com.veldania.souyue.headline.common.module;

/**
 * A subscribable keyword (search suggestion): its title and srpId.
 */
public class SuberedItemInfo implements DontObfuscateInterface {

    private String title;
    private String srpId;

    public String getTitle() { return title; }
    public String getSrpId() { return srpId; }
}
