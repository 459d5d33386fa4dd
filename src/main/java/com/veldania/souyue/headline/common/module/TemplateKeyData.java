/*
 * A read-only holder of one article's hidden identifiers and share data. No code here assigns the
 * fields. Each getter returns its field as held, so getShareImage gives the list itself and any
 * value may be null.
 */
package com.veldania.souyue.headline.common.module;

import java.util.List;

/**
 * The article's keys that are not shown (TemplateContentData.notShowData): ids and share data.
 */
public class TemplateKeyData implements DontObfuscateInterface {

    private String docId;
    private String docType;
    private String keyword;
    private String srpId;
    private String shareTitle;
    private List<String> shareImage;
    private String shortUrl;
    private String signId;
    private String userId;

    public String getDocId() { return docId; }
    public String getDocType() { return docType; }
    public String getKeyword() { return keyword; }
    public String getSrpId() { return srpId; }
    public String getShareTitle() { return shareTitle; }
    public List<String> getShareImage() { return shareImage; }
    public String getShortUrl() { return shortUrl; }
    public String getSignId() { return signId; }
    public String getUserId() { return userId; }
}
