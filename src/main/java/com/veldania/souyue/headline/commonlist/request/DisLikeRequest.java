/*
 * Builds a request to the disLike path carrying the document identity and a reason. The fuller
 * overload also sends channel and type, and attaches a caller-supplied object as a key-value tag
 * under HOME_PAGE_DISLIKE.
 */
package com.veldania.souyue.headline.commonlist.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

/**
 * 首页内容不喜欢请求
 */
public class DisLikeRequest extends BaseRequest {


    /**
     * dislikeitem中存的键
     */
    public static final String HOME_PAGE_DISLIKE = "SEARCH_ITEM";
    /**
     * 首页不喜欢操作 不喜欢
     */
    public static final String HOME_PAGE_DISLIKE_OPERATOR_DISLIKE = "dislike";
    /**
     * 首页不喜欢操作 取消不喜欢
     */
    public static final String HOME_PAGE_DISLIKE_OPERATOR_CANCEL = "cancel";


    public void setParams(String docType, String docId, String dis, Object _obj, String channel, String type) {
        addParams("docType", docType);
        addParams("docId", docId);
        addParams("reason", dis);
        addParams("channel", channel);
        addParams("type", type);
        addKeyValueTag(HOME_PAGE_DISLIKE, _obj);

    }

    /**
     * The short form sends only docType, docId and reason, and attaches no tag.
     */
    public void setParams(String docType, String docId, String reason) {
        addParams("docType", docType);
        addParams("docId", docId);
        addParams("reason", reason);
    }

    @Override
    public String path() {
        return "news/disLike.groovy";
    }
}
