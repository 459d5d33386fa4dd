package com.veldania.souyue.headline.commonlist.model.listmodel;

/**
 * Channel row: the channel's image, keyword and subscriber count.
 */
public class ChannelListData extends BaseListData {

    private String imageUrl;
    private String keyword;
    private String countSubscribe;

    public String getImageUrl() { return imageUrl; }
    public String getKeyword() { return keyword; }
    public String getCountSubscribe() { return countSubscribe; }
}
