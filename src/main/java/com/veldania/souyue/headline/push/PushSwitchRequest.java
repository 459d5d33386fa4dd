/*
 * Builds the request that turns news push notifications on or off, returning the reply's raw JSON
 * body.
 */
package com.veldania.souyue.headline.push;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public class PushSwitchRequest extends BaseRequest<JsonObject> {

    private String url = Http.HOST() + "im/news.notify.shield.groovy";

    @Override
    public String path() {
        return url;
    }

    public void setParams(boolean isPushOn) {
        // On gives value 0, so isNewsNotifyShielded=0, hasSound=1 and hasVibrate=1; off gives 1, 0
        // and 0, since Math.abs(value - 1) swaps 0 and 1.
        int value = isPushOn ? 0 : 1;
        addParams("isNewsNotifyShielded", String.valueOf(value));
        addParams("hasSound", String.valueOf(Math.abs(value - 1)));
        addParams("hasVibrate", String.valueOf(Math.abs(value - 1)));
    }

    @Override
    public JsonObject parse(HttpJsonResponse response) {
        JsonObject body = response.getBody();
        return body;
    }
}
