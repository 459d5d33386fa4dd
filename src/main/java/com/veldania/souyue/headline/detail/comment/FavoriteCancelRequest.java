/*
 * Builds a GET request to the favorite delete endpoint on the configured host, sends the document
 * type and id as parameters, and returns the JSON response unchanged.
 */
package com.veldania.souyue.headline.detail.comment;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public class FavoriteCancelRequest extends BaseRequest<HttpJsonResponse> {

    private String url = Http.HOST() + "favorite/favorite.delete.groovy";

    @Override
    public String path() {
        return url;
    }

    /**
     * Call before sending; both values are added as request parameters.
     */
    public void setParams(String docType, String docId) {
        addParams("docType", docType);
        addParams("docId", docId);
    }

    @Override
    public int method() {
        return GET;
    }

    @Override
    public HttpJsonResponse parse(HttpJsonResponse response) {
        return response;
    }
}
