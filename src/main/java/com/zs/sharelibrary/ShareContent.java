/*
 * Plain holder for one share's payload, filled through a constructor or the setters and read by
 * the share screens. Because image is transient, a ShareContent that has passed through an intent
 * arrives with image null, and only picUrl is left to reload the picture from. The two
 * constructors fill different subsets: the first sets an image but no srp data, the second sets
 * srpId and keyword but no image. Neither checks for nulls.
 */
package com.zs.sharelibrary;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * What a share sends: title, text, link, picture (URL and/or loaded bitmap) and the srp the item
 * belongs to. Travels in intents, so the bitmap is not serialized.
 */
public class ShareContent implements Serializable {
    private String title;
    private String content;
    private String url;
    private String picUrl;
    private String srpId;
    private String keyword;
    private transient Bitmap image;

    public ShareContent() {
    }

    public ShareContent(String title, String url, Bitmap image, String content, String picUrl) {
        this.title = title;
        this.url = url;
        this.image = image;
        this.content = content;
        this.picUrl = picUrl;
    }

    public ShareContent(String title, String content, String picUrl, String url, String srpId, String keyword) {
        this.title = title;
        this.content = content;
        this.picUrl = picUrl;
        this.url = url;
        this.srpId = srpId;
        this.keyword = keyword;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getSrpId() { return srpId; }
    public void setSrpId(String srpId) { this.srpId = srpId; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public Bitmap getImage() { return image; }
    public void setImage(Bitmap image) { this.image = image; }

    @Override
    public String toString() {
        // Only title, url and content are printed; the picture, srp id and keyword are left out.
        return "ShareContent{title=" + title + ", url=" + url + ", content=" + content + "}";
    }
}
