/*
 * Builds the request that reports unfit content: setParams adds the type, id, reason and free
 * text, path() returns a URL fixed from Http.HOST() at construction, and parse returns the body
 * unchanged.
 */
package com.veldania.souyue.headline.common.request;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public class ReportRequest extends BaseRequest<JsonObject> {

    private String url = Http.HOST() + "news/report.unfit.groovy";

    @Override
    public String path() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * All four values are added as given, with no checks for null or empty.
     */
    public void setParams(String docType, String docId,String reason,String content) {
        addParams("docType", docType);
        addParams("docId", docId);
        addParams("reason", reason);
        addParams("content",content);
    }

    @Override
    public JsonObject parse(HttpJsonResponse response) {
        return response.getBody();
    }
}
