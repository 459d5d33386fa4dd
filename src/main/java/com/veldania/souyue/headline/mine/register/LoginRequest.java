/*
 * Builds the POST login request and turns the response body into a User with Gson. Either password
 * or phone-code parameters are added, each followed by the parent's device and user fields.
 */
package com.veldania.souyue.headline.mine.register;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

/**
 * 登陆请求
 */
public final class LoginRequest extends ParamsRequest {

    private String url = Http.HOST() + "user/login.groovy";

    @Override
    public String path() {
        return url;
    }

    @Override
    public int method() {
        return POST;
    }

    @Override
    public Object parse(HttpJsonResponse re) {
        JsonObject data = re.getBody();
        // The whole body is mapped onto User, so body field names must match User's.
        return gson().fromJson(data, User.class);
    }

    public void addPasswordParams(String userName, String password, String yzm) {
        params.put("name", userName);
        params.put("password", password);
        addDeviceParams();
        addUserParams();
    }

    /**
     * For code login the code goes in verifyNum, and no password is sent.
     */
    public void addVerifyParams(String userName, String verifyNum) {
        params.put("name", userName);
        params.put("verifyNum", verifyNum);
        addDeviceParams();
        addUserParams();
    }

}
