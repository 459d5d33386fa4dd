/*
 * Builds the comment-count request: setParams adds the document id, document type and operation
 * flag as request parameters, and path names the server script the request targets.
 */
package com.veldania.souyue.headline.gallerynews.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

/**
 * 评论数接口
 */
public class CommentCountRequest extends BaseRequest {

    public void setParams(String docId, String docType, String opaflag) {
        addParams("docId", docId);
        addParams("docType", docType);
        addParams("operflag", opaflag);
    }

    @Override
    public String path() {
        return "comment/comment.count.groovy";
    }
}
