/*
 * Builds the request that registers this device's push token for the current user, returning the
 * reply's raw JSON body.
 */
package com.veldania.souyue.headline.push;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public class UploadTokenRequest extends BaseRequest<JsonObject> {

    private String url = Http.HOST() + "im/update.device.token.groovy";

    @Override
    public String path() {
        return url;
    }

    public void setParams(String pushChannel, String deviceToken) {
        addParams("pushChannel", pushChannel);
        // deviceType is always "1", and pushChannel tells which push service issued deviceToken.
        addParams("deviceType", "1");
        addParams("deviceToken", deviceToken);
        // getUser() is dereferenced directly, so this must only be called while a user is set.
        addParams("userId", String.valueOf(UserManager.getInstance().getUser().getUserId()));
    }


    @Override
    public JsonObject parse(HttpJsonResponse response) {
        JsonObject body = response.getBody();
        return body;
    }
}
