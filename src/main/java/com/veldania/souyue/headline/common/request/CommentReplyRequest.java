/*
 * Builds the request that posts a reply to a comment: setParams fills the form fields, path()
 * returns a host-based URL, and parse hands back the response body as a JsonObject.
 */
package com.veldania.souyue.headline.common.request;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public class CommentReplyRequest extends BaseRequest<JsonObject> {
    /**
     * Http.HOST() is read once when the instance is created, so the URL stays fixed for this
     * object's lifetime.
     */
    private String url = Http.HOST() + "comment/comment.reply.add.groovy";

    @Override
    public String path() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 拼接参数 来自于此
     */
    public static final int DEVICE_COME_FROM = 3;

    public void setParams(String docType, String KeywordId, String replyContent, String commentId) {
        addParams("docType", docType);
        // The KeywordId argument is sent under the docId key.
        addParams("docId", KeywordId);
        addParams("content", replyContent);
        addParams("commentId", commentId);
        // operFlag is always sent as the string "3", taken from DEVICE_COME_FROM.
        addParams("operFlag", DEVICE_COME_FROM + "");
    }

    @Override
    public JsonObject parse(HttpJsonResponse response) {
        JsonObject body = response.getBody();
        return body;
    }
}
