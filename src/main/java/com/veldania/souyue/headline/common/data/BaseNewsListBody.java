/*
 * Carries one page of list-style news data as separate BaseListData lists for the top, focus,
 * news, combined and hot-search sections, plus a hasMore flag. Fields are exposed through plain
 * getters and setters with no copying or validation.
 */
package com.veldania.souyue.headline.common.data;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

import java.util.List;

public class BaseNewsListBody extends BaseBody{
    /**
     * Each list is null until it is set, so callers must null-check before iterating.
     */
    List<BaseListData> topList;
    List<BaseListData> focusList;
    List<BaseListData> newsList;
    List<BaseListData> allViewList; // 组合列表
    List<BaseListData> hotSearchList;
    /**
     * Public as well as reachable through its accessors; it defaults to false when never set.
     */
    public boolean hasMore;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<BaseListData> getTopList() {
        return topList;
    }

    public void setTopList(List<BaseListData> topList) {
        this.topList = topList;
    }

    public List<BaseListData> getFocusList() {
        return focusList;
    }

    public void setFocusList(List<BaseListData> focusList) {
        this.focusList = focusList;
    }

    public List<BaseListData> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<BaseListData> newsList) {
        this.newsList = newsList;
    }

    public List<BaseListData> getAllViewList() {
        return allViewList;
    }

    public void setAllViewList(List<BaseListData> allViewList) {
        this.allViewList = allViewList;
    }

    public List<BaseListData> getHotSearchList() {
        return hotSearchList;
    }

    public void setHotSearchList(List<BaseListData> hotSearchList) {
        this.hotSearchList = hotSearchList;
    }
}
