/*
 * Builds the POST request that asks the server to send a code to a phone for a given event type,
 * followed by the parent's user fields.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.net.http.core.Http;

/**
 * 获取注册验证码
 */
public final class SendMobileCodeRequest extends ParamsRequest {

    private String url = Http.HOST() + "user/sendMobileVerify.groovy";

    @Override
    public String path() {
        return url;
    }

    @Override
    public int method() {
        return POST;
    }

    public void addCodeParams(String mobile, int eventType) {
        params.put("mobile", mobile);
        params.put("eventType", String.valueOf(eventType));
        addUserParams();
    }
}
