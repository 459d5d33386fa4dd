/*
 * Holds the id and display name of a category, both Strings and null until set; the id is kept as
 * text, not as a number.
 */
package com.veldania.souyue.headline.home.subscribe.bean;

import java.io.Serializable;

/**
 * 订阅大全的一个分类：subscribe.cate.list.groovy 的 dataList 项。
 */
public class CateTree implements Serializable {
    private String cateId;
    private String cateName;

    public String getCateId() { return cateId; }
    public void setCateId(String cateId) { this.cateId = cateId; }
    public String getCateName() { return cateName; }
    public void setCateName(String cateName) { this.cateName = cateName; }
}
