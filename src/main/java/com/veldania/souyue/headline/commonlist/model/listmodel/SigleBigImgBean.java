package com.veldania.souyue.headline.commonlist.model.listmodel;

/**
 * Row with one big image (focus row, banner page, gallery and video items).
 */
public class SigleBigImgBean extends BaseListData {

    private String bigImgUrl;
    private String phoneImageUrl;

    public String getBigImgUrl() { return bigImgUrl; }
    public String getPhoneImageUrl() { return phoneImageUrl; }
    public void setPhoneImageUrl(String phoneImageUrl) { this.phoneImageUrl = phoneImageUrl; }
}
