package com.veldania.souyue.headline.common.module;

import java.util.List;

/**
 * A tap in a page's JavaScript (detail or web page), as JSON: category picks the action
 * (image, channel, detail, subscribe, web, share...), the other fields are its arguments.
 */
public class DetailJSClick implements DontObfuscateInterface {

    private String category;
    private String docId;
    private String docType;
    private String srpId;
    private String keyword;
    private String url;
    private List<String> images;
    private int index;
    private String shareType;
    private String title;
    private String content;
    private String picUrl;

    public String getCategory() { return category; }
    public String getDocId() { return docId; }
    public String getDocType() { return docType; }
    public String getSrpId() { return srpId; }
    public String getKeyword() { return keyword; }
    public String getUrl() { return url; }
    public List<String> getImages() { return images; }
    public int getIndex() { return index; }
    public String getShareType() { return shareType; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getPicUrl() { return picUrl; }
}
