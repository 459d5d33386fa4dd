/*
 * Fetches, from detail/template.path.groovy, the location that template zips are downloaded from.
 * parse returns the raw body, and the presenter prefixes that body's "path" field to the zip name.
 */
package com.veldania.souyue.headline.detail;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public final class TemplatePathRequest extends BaseRequest {

    private String requestPath = Http.HOST() + "detail/template.path.groovy";

    @Override
    public Object parse(HttpJsonResponse jsonResponse) {
        return jsonResponse.getBody();
    }

    @Override
    public String getCacheKey() {
        return super.getCacheKey();
    }

    @Override
    public String path() {
        return requestPath;
    }
}
