/*
 * Holds one channel under a category: srpId, category, keyword, logo address and an int subscriber
 * flag.
 */
package com.veldania.souyue.headline.home.subscribe.bean;

import java.io.Serializable;

/**
 * 分类下的一个频道：cate.children.groovy 的 dataList 项；subscriber 为 1 表示已订阅。
 */
public class CateChildTree implements Serializable {
    private String srpId;
    private String category;
    private String keyword;
    private String logo;
    /**
     * An unset subscriber stays 0, which reads as not subscribed. Only the value 1 is described as
     * subscribed, so test for 1 rather than for non-zero.
     */
    private int subscriber;

    public String getSrpId() { return srpId; }
    public void setSrpId(String srpId) { this.srpId = srpId; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public int getSubscriber() { return subscriber; }
    public void setSubscriber(int subscriber) { this.subscriber = subscriber; }
}
