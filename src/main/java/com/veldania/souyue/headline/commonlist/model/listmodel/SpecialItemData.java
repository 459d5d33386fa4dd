package com.veldania.souyue.headline.commonlist.model.listmodel;

/**
 * Special (topic) row: big image, date, description and a focus tag.
 */
public class SpecialItemData extends BaseListData {

    private String bigImgUrl;
    private String happenTime;
    private String focus;

    public String getBigImgUrl() { return bigImgUrl; }
    public String getHappenTime() { return happenTime; }
    public String getFocus() { return focus; }
}
