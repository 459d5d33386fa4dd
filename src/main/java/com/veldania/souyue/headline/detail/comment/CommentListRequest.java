/*
 * Requests one page of comments for a document. fillParams sets the document ids, srp id, keyword,
 * the lastSortNum value and a fixed page size of ten, and parse returns the response body
 * unchanged. Like the delete request, it relies on BaseRequest's default method.
 */
package com.veldania.souyue.headline.detail.comment;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public final class CommentListRequest extends BaseRequest {

    private String url;

    public CommentListRequest() {

        url = Http.HOST() + "comment/comment.list.groovy";
    }

    @Override
    public Object parse(HttpJsonResponse response) {

        return response.getBody();
    }

    @Override
    public String path() {
        return url;
    }

    public void fillParams(String docId, String docType, String srpId, String keyword, String lastSortNum) {

        addParams("docId", docId);
        addParams("docType", docType);
        addParams("srpId", srpId);
        addParams("keyword", keyword);
        addParams("lastSortNum", lastSortNum);
        addParams("psize", "10");
    }
}
