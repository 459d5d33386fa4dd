/*
 * Holds the body of the explore page: carousel items, hot subscriptions and editor
 * recommendations, each a list of small read-only beans. newFoundCommonList is the only field with
 * a setter; it is filled after the rest is parsed. Any list is null when the response leaves it
 * out, so callers must check before iterating.
 */
package com.veldania.souyue.headline.explore;

import com.veldania.souyue.headline.common.module.BannerViewBean;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页数据：love.explore.groovy 的 body（轮播、热门订阅、编辑推荐；newFoundList 由 ExploreRequest 另行解析）。
 */
public class ExploreInfo implements Serializable {
    private List<RollingImagesListBean> rollingImagesList;
    private List<HotSubscribeListBean> hotSubscribeList;
    private List<RecommendListBean> recommentList;
    /**
     * Transient, so Java serialization skips it and a deserialized copy has null here until the
     * setter runs again.
     */
    private transient List<BaseListData> newFoundCommonList;

    public List<RollingImagesListBean> getRollingImagesList() {
        return rollingImagesList;
    }

    public List<HotSubscribeListBean> getHotSubscribeList() {
        return hotSubscribeList;
    }

    public List<RecommendListBean> getRecommentList() {
        return recommentList;
    }

    public List<BaseListData> getNewFoundCommonList() {
        return newFoundCommonList;
    }

    public void setNewFoundCommonList(List<BaseListData> newFoundCommonList) {
        this.newFoundCommonList = newFoundCommonList;
    }

    /** 轮播图一项：点开频道（invokeType 95）或详情（10） */
    public static class RollingImagesListBean extends BannerViewBean {
        /**
         * A primitive int, so an absent value reads as 0, which matches neither the channel nor
         * the detail case.
         */
        private int invokeType;
        private String keyword;
        private String srpId;

        public int getInvokeType() { return invokeType; }
        public String getKeyword() { return keyword; }
        public String getSrpId() { return srpId; }
    }

    /** 热门订阅一项 */
    public static class HotSubscribeListBean implements Serializable {
        private String keyword;
        private String imageUrl;
        /**
         * A primitive int, so a missing count reads as 0.
         */
        private int countSubscribe;

        public String getKeyword() { return keyword; }
        public String getImageUrl() { return imageUrl; }
        public int getCountSubscribe() { return countSubscribe; }
    }

    /** 编辑推荐一项 */
    public static class RecommendListBean implements Serializable {
        private String keyword;
        private String imageUrl;
        private String title;

        public String getKeyword() { return keyword; }
        public String getImageUrl() { return imageUrl; }
        public String getTitle() { return title; }
    }
}
