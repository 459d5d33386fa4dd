/*
 * A Serializable holder with no setters or constructor arguments, so its fields can only be filled
 * by reflection, as Gson does when parsing a comment list answer.
 */
package com.veldania.souyue.headline.mine.comment.bean;

import java.io.Serializable;

/** The article a comment belongs to, with what is needed to open it. */
public class MainBlog implements Serializable {
    private String title;
    private int invokeType;
    private String docId;
    private int docType;
    private String srp_id;
    private String srp_word;
    private String phoneImageUrl;

    public String getTitle() { return title; }
    public int getInvokeType() { return invokeType; }
    public String getDocId() { return docId; }
    public int getDocType() { return docType; }
    public String getSrp_id() { return srp_id; }
    public String getSrp_word() { return srp_word; }
    public String getPhoneImageUrl() { return phoneImageUrl; }
}
