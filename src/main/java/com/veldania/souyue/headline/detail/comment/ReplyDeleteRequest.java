/*
 * Request that deletes one reply: its path, Http.HOST() plus the delete script, is set at
 * construction, parse returns the raw JSON body, and the caller adds the replyId parameter.
 */
package com.veldania.souyue.headline.detail.comment;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public final class ReplyDeleteRequest extends BaseRequest {

    private String requestPath;

    public ReplyDeleteRequest() {

        requestPath = Http.HOST() + "comment/reply.del.groovy";
    }

    @Override
    public String path() {
        return requestPath;
    }

    @Override
    public Object parse(HttpJsonResponse response) {
        return response.getBody();
    }

}
