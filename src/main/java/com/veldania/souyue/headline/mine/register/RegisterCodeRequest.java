/*
 * Sends a POST to "user/sendMobileVerify.groovy" with the mobile number and event type encrypted
 * into bk_c.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.net.http.core.Http;

public class RegisterCodeRequest extends BaseAESRequest {

    private  String URL = Http.HOST()+"user/sendMobileVerify.groovy";
    @Override
    public String path() {
        return URL;
    }

    @Override
    public int method() {
        return POST;
    }

    public void setParam(String mob, int event) {
        paramsMap.put("mobile",mob);
        // The event type is sent as text; for example, IRegisterCode.EVENTTYPE_MSGLOGIN gives "6".
        paramsMap.put("eventType",""+event);
        addAllParams();
    }

}
