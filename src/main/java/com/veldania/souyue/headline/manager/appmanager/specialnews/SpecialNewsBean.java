/*
 * Column-appearance config returned by the server and stored whole as JSON by
 * SpecialNewsManager.saveConfig. It carries two image URLs, a show flag and colour strings for the
 * tab text and underline.
 */
package com.veldania.souyue.headline.manager.appmanager.specialnews;

import com.veldania.souyue.headline.common.module.DontObfuscateInterface;

public class SpecialNewsBean implements DontObfuscateInterface{

    /**
     * Image URL downloaded into the special files directory before the config is saved, as is
     * unClickedUrl.
     */
    private String clickedUrl;
    private String unClickedUrl;
    private String data;
    /**
     * When true, both images must finish downloading before the config is saved; when false, the
     * config is saved at once.
     */
    private boolean show;
    /**
     * Name kept as spelled, since the stored JSON is written from these fields.
     */
    private String backgroupImage;
    /**
     * Colours are kept as strings and stored as the server sent them.
     */
    private String underlineColor;
    private String normalTextColor;
    private String selectedTextColor;

    public String getClickedUrl() {
        return clickedUrl;
    }

    public void setClickedUrl(String clickedUrl) {
        this.clickedUrl = clickedUrl;
    }

    public String getUnClickedUrl() {
        return unClickedUrl;
    }

    public void setUnClickedUrl(String unClickedUrl) {
        this.unClickedUrl = unClickedUrl;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getBackgroupImage() {
        return backgroupImage;
    }

    public void setBackgroupImage(String backgroupImage) {
        this.backgroupImage = backgroupImage;
    }

    public String getUnderlineColor() {
        return underlineColor;
    }

    public void setUnderlineColor(String underlineColor) {
        this.underlineColor = underlineColor;
    }

    public String getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(String normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public String getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(String selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }
}
