package com.veldania.souyue.headline.commonlist.model.listmodel;

import java.io.Serializable;

/**
 * What a tap on a row opens: the type picks the screen (InvokeUtils), the rest are its arguments.
 * Parsed from the row's own JSON; chan and clickedFrom are set by the list before opening.
 */
public class BaseInvoke implements Serializable, Cloneable {

    private int type;
    private String docId;
    private int docType;
    private String keyword;
    private String srpId;
    private String url;
    private String bigImgUrl;
    private long blogId;
    private String chan;
    private String clickedFrom;
    /** Bit flags; bit 0 = open the detail at its comments. */
    private int falg;
    /** The row this invoke belongs to; not sent along in intents or JSON. */
    private transient BaseListData data;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getDocId() { return docId; }
    public void setDocId(String docId) { this.docId = docId; }
    public int getDocType() { return docType; }
    public void setDocType(int docType) { this.docType = docType; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public String getSrpId() { return srpId; }
    public void setSrpId(String srpId) { this.srpId = srpId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getBigImgUrl() { return bigImgUrl; }
    public long getBlogId() { return blogId; }
    public String getChan() { return chan; }
    public void setChan(String chan) { this.chan = chan; }
    public String getClickedFrom() { return clickedFrom; }
    public void setClickedFrom(String clickedFrom) { this.clickedFrom = clickedFrom; }
    public void setFalg(int bit, boolean on) { falg = on ? falg | (1 << bit) : falg & ~(1 << bit); }
    public boolean isFalg(int bit) { return (falg & (1 << bit)) != 0; }
    public BaseListData getData() { return data; }
    public void setData(BaseListData data) { this.data = data; }

    @Override
    public BaseInvoke clone() {
        try {
            return (BaseInvoke) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
