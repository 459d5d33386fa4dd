/*
 * Builds the password-reset request: phone number, code, event type and new password, followed by
 * the parent's user fields.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.net.http.core.Http;

/**
 * 重置密码请求
 */
public final class ResetPwdRequest extends ParamsRequest {

    private String url = Http.HOST() + "user/resetPwd.groovy";

    @Override
    public String path() {
        return url;
    }

    public void addResetParams(String mobile, String verifyNum, int eventType, String newPwd) {
        params.put("mobile", mobile);
        params.put("verifyNum", verifyNum);
        params.put("eventType", String.valueOf(eventType));
        params.put("newPwd", newPwd);

        addUserParams();
    }
}
