/*
 * Describes the POST call that adds a comment. The constructor fixes the endpoint from
 * Http.HOST(), fillParams queues six form fields, and parse returns the response body unchanged. A
 * caller fills the parameters before handing the request to Http to send.
 */
package com.veldania.souyue.headline.detail.comment;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public final class CommentAddRequest extends BaseRequest {

    private String url;

    public CommentAddRequest() {

        // The host is read once, here, so a later change to what Http.HOST() returns does not
        // reach an existing instance.
        url = Http.HOST() + "comment/comment.add.groovy";
    }

    @Override
    public Object parse(HttpJsonResponse response) {

        return response.getBody();
    }

    @Override
    public int method() {
        return POST;
    }

    @Override
    public String path() {
        return url;
    }

    public void fillParams(String docType, String docId, String srpId, String keyword, String content, String operFlag) {

        addParams("docType", docType);
        addParams("docId", docId);
        addParams("srpId", srpId);
        addParams("keyword", keyword);
        addParams("content", content);
        addParams("operFlag", operFlag);
    }
}
