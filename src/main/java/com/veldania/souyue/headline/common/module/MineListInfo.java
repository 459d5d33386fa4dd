package com.veldania.souyue.headline.common.module;

/**
 * One row of the mine page: icon, title and the row's type.
 */
public class MineListInfo {

    private int imgId;
    private String title;
    private int type;

    public int getImgId() { return imgId; }
    public void setImgId(int imgId) { this.imgId = imgId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
