/*
 * Builds the third-party login request with the account id, nick, avatar and type plus device and
 * user fields, and maps the response body onto a User with Gson.
 */
package com.veldania.souyue.headline.mine.register;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

/**
 * sns登陆请求
 */
public final class SnsLoginRequest extends ParamsRequest {

    private String url = Http.HOST() + "user/login.sns.groovy";

    @Override
    public String path() {
        return url;
    }

    @Override
    public Object parse(HttpJsonResponse re) {
        JsonObject data = re.getBody();
        return gson().fromJson(data, User.class);
    }

    public void addSnsParams(String snsId, String nickName, String head, String syuid, int type) {
        params.put("uid", snsId);
        params.put("nick", nickName);
        params.put("image", head);
        params.put("type", String.valueOf(type));
        // TextUtils.isEmpty is true for null and for "", so syuid is left out entirely in both
        // cases rather than sent blank.
        if (!TextUtils.isEmpty(syuid)) params.put("syuid", syuid);
        addDeviceParams();
        addUserParams();
    }
}
