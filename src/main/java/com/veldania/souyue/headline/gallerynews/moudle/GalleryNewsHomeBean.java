/*
 * Holds the identity of a gallery document (srpId, keyword, docType, docId) and what the list
 * already knew about it (title, source, publish time, url, image, category), together with where
 * the click came from. It has no logic; every field is a String and stays null until something
 * sets it.
 */
package com.veldania.souyue.headline.gallerynews.moudle;

import java.io.Serializable;

/**
 * 打开图集页的条目（intent 的 "item"）：文档标识与列表上已知的展示信息
 */
public class GalleryNewsHomeBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class's fields and methods,
     * and changing them makes copies serialized by another build unreadable.
     */
    private String srpId;
    private String keyword;
    private String docType;
    private String docId;
    private String clickFrom;
    private String category;
    private String title;
    private String msgId;
    private String pushFrom;
    private String source;
    private String pubTime;
    private String url;
    private String image;

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getClickFrom() {
        return clickFrom;
    }

    public void setClickFrom(String clickFrom) {
        this.clickFrom = clickFrom;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getPushFrom() {
        return pushFrom;
    }

    /**
     * source, pubTime, url and image can only be written; nothing in this class reads them back.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
