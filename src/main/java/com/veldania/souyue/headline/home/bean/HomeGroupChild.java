/*
 * A plain holder for one child item of a home group: category, title, keyword, invoke type, srp
 * id, image and sort number, each with a setter and a getter. No value is validated or defaulted
 * beyond Java's zero and null.
 */
package com.veldania.souyue.headline.home.bean;

import com.veldania.souyue.headline.common.module.DontObfuscateInterface;

public class HomeGroupChild implements DontObfuscateInterface {

    /** the data of homegroup child item */
    private int category;
    private String title;
    private String keyword;
    private int invokeType;
    private String srpId;
    private String image;
    /**
     * A long, so sort values beyond the int range are kept.
     */
    private long sortNum;

    public void setCategory(int category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setInvokeType(int invokeType) {
        this.invokeType = invokeType;
    }

    /**
     * The parameter named id is stored as srpId and read back by getSrpId.
     */
    public void setSrpId(String id) {
        this.srpId = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }

    public int getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getInvokeType() {
        return invokeType;
    }

    public String getSrpId() {
        return srpId;
    }

    public String getImage() {
        return image;
    }

    public long getSortNum() {
        return sortNum;
    }
}
