/*
 * Holds one channel tab for the home page (category, title, keyword, srpId, sortNum) and offers a
 * static conversion from a list of ChannelItem to tabs.
 */
package com.veldania.souyue.headline.home.bean;

import com.veldania.souyue.headline.home.channel.bean.ChannelItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道标签：一项来自 homepage.channel.list 的 dataList，或由本地 sy_channel 转来。
 */
public class HomeTitleBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable across compatible class changes;
     * change it only when old copies must be refused.
     */
    private static final long serialVersionUID = 1L;

    private int category;
    private String title;
    private String keyword;
    private String srpId;
    /**
     * sortNum is kept as text, so comparing it as a String puts "10" before "9".
     */
    private String sortNum;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    /** 本地频道表转成标签，顺序不变；null 得到空表 */
    public static List<HomeTitleBean> getListFromChannelList(List<ChannelItem> items) {
        List<HomeTitleBean> list = new ArrayList<>();
        if (items != null) {
            for (ChannelItem item : items) {
                // Each element goes through ChannelItem.getHomeTitleBean in turn, so the result
                // has the same length and order as the input.
                list.add(ChannelItem.getHomeTitleBean(item));
            }
        }
        return list;
    }
}
