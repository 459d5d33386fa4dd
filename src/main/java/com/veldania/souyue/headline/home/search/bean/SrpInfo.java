/*
 * Holds a srpId, a keyword and an int subscribe state. An unset subscribe is 0, which reads as not
 * subscribed under the codes above.
 */
package com.veldania.souyue.headline.home.search.bean;

import java.io.Serializable;

/**
 * 搜索/频道内容的订阅信息：body.srpInfo；subscribe 0 未订阅，1 已订阅，3 不可订阅。
 */
public class SrpInfo implements Serializable {
    private String srpId;
    private String keyword;
    private int subscribe;

    public String getSrpId() { return srpId; }
    public void setSrpId(String srpId) { this.srpId = srpId; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public int getSubscribe() { return subscribe; }
    public void setSubscribe(int subscribe) { this.subscribe = subscribe; }
}
