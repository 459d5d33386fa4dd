package com.veldania.souyue.headline.commonlist.model.listmodel;

import java.util.Map;

/**
 * Search result row. isSubscribe is 1 when the keyword is subscribed, isPrivate 1 when it can't be.
 */
public class SearchItemData extends BaseListData {

    private int isSubscribe;
    private int isPrivate;
    private Map<String, String> titleIcon;

    public int getIsSubscribe() { return isSubscribe; }
    public void setIsSubscribe(int isSubscribe) { this.isSubscribe = isSubscribe; }
    public int getIsPrivate() { return isPrivate; }
    public Map<String, String> getTitleIcon() { return titleIcon; }
}
