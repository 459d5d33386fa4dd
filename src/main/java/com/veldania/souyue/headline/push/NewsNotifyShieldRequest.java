/*
 * Request for the news notification shield setting; PushApi adds its parameters, and parse returns
 * the raw response body unparsed.
 */
package com.veldania.souyue.headline.push;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public final class NewsNotifyShieldRequest extends BaseRequest {

    /**
     * Built from Http.HOST() once, when the request object is created.
     */
    private String requestPath = Http.HOST() + "im/news.notify.shield.groovy";

    @Override
    public String path() {
        return requestPath;
    }

    @Override
    public Object parse(HttpJsonResponse response) {
        return response.getBody();
    }
}
