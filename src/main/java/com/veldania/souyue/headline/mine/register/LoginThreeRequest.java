/*
 * Sends a third-party login to "user/login.sns.groovy" and maps the response body to a User with
 * Gson.
 */
package com.veldania.souyue.headline.mine.register;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public class LoginThreeRequest extends BaseAESRequest<User> {
    /**
     * Built once, when the object is created, from Http.HOST(); path returns this full URL.
     */
    private String  url = Http.HOST() + "user/login.sns.groovy";
    @Override
    public String path() {
        return url;
    }
    @Override
    public User parse(HttpJsonResponse response) {
        JsonObject jsonBody = response.getBody();
        User user = gson().fromJson(jsonBody,User.class);
        return user;
    }


    /**
     * Type is sent as text, for example 2 as "2". Empty uid, nick or image values are still put
     * here, but addAllParams removes them.
     */
    public void setParams(String uid, String nick, String image, String syuid, int type) {
        paramsMap.put("uid",uid);
        paramsMap.put("nick",nick);
        paramsMap.put("image",image);
        paramsMap.put("type",String.valueOf(type));
        // syuid is sent only when it is non-empty.
        if (!TextUtils.isEmpty(syuid)){
            paramsMap.put("syuid",syuid);
        }
        addLoginParams();
        // This call comes last so that the caller's fields and the login fields are all inside the
        // encrypted bk_c.
        addAllParams();
    }
}
