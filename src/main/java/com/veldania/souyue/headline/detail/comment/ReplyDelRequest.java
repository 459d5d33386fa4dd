/*
 * Request that deletes one reply. The endpoint path is built from Http.HOST() once per instance,
 * setParams adds the reply id as the replyId parameter, and parse hands back the response body
 * JsonObject with no further checks.
 */
package com.veldania.souyue.headline.detail.comment;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public class ReplyDelRequest extends BaseRequest<JsonObject> {

    private String url = Http.HOST() + "comment/reply.del.groovy";

    @Override
    public String path() {
        return url;
    }

    public void setParams(String replyId ) {
        addParams("replyId", replyId);
    }
    
    @Override
    public JsonObject parse(HttpJsonResponse httpJsonResponse) {
        return httpJsonResponse.getBody();
    }
}
