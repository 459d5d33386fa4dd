/*
 * Builds a request for the detail template endpoint under the configured host and returns the
 * response's JSON body unchanged.
 */
package com.veldania.souyue.headline.detail;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public class TemplateUpdateRequest extends BaseRequest<JsonObject>  {

    /**
     * Set once per instance from the host at construction time.
     */
    private String url = Http.HOST() + "detail/template.path.groovy"; // 地址

    @Override
    public String getCacheKey() {
        return super.getCacheKey();
    }

    @Override
    public String path() {
        return url;
    }

    @Override
    public JsonObject parse(HttpJsonResponse httpResponse) {
        // The body is returned as is, with no field checks.
        JsonObject jsonObject = httpResponse.getBody();
        return jsonObject;
    }
}
