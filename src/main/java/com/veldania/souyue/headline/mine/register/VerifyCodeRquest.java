/*
 * Sends the mobile number, the code the user typed and an event type to the verification endpoint
 * through the inherited paramsMap.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.net.http.core.Http;

/**
 *
 * 验证码请求
 *
 */
public class VerifyCodeRquest extends BaseAESRequest {

    private String URL = Http.HOST() + "user/checkVerification.groovy";

    @Override
    public String path() {
        return URL;
    }

    /**
     *
     * 验证码的参数
     *
     * @param mob   手机号码
     * @param verifyNum //用户输入得验证码
     * @param event  eventType
     */
    public void setParams(String mob, String verifyNum, int event) {
        paramsMap.put("mobile", mob);
        paramsMap.put("verifyNum", verifyNum);
        // The int is sent as its decimal string, so 2 becomes "2".
        paramsMap.put("eventType", event + "");
        // Called last so that the three entries above are included.
        addAllParams();
    }
}
