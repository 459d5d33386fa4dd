/*
 * Builds the request that checks a typed phone code: the phone number, the code and the event type
 * are added to the shared params, then the parent's user fields.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.net.http.core.Http;

/**
 * 校验手机验证码
 */
public final class CheckVerificationRequest extends ParamsRequest {

    private String url = Http.HOST() + "user/checkVerification.groovy";

    @Override
    public String path() {
        return url;
    }

    public void addCheckParams(String mobile, String verifyNum, int eventType) {
        params.put("mobile", mobile);
        params.put("verifyNum", verifyNum);
        params.put("eventType", String.valueOf(eventType));
        addUserParams();
    }

}
