/*
 * Builds the request that deletes one comment. fillParams adds the document and comment ids plus
 * two fixed fields, and parse returns the response body. It does not override method(), so the
 * HTTP verb is BaseRequest's default.
 */
package com.veldania.souyue.headline.detail.comment;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public final class CommentDeleteRequest extends BaseRequest {

    private String url;

    public CommentDeleteRequest() {

        url = Http.HOST() + "comment/comment.del.groovy";
    }

    @Override
    public Object parse(HttpJsonResponse response) {

        return response.getBody();
    }

    @Override
    public String path() {
        return url;
    }

    public void fillParams(String docType, String docId, String commentId) {

        addParams("docType", docType);
        addParams("docId", docId);
        addParams("commentId", commentId);
        addParams("actionTargetType", "1");
        addParams("operFlag", "3");
    }
}
