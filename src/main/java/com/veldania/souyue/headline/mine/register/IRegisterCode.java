/*
 * Callback interface for requesting a code, with constants for its event types.
 */
package com.veldania.souyue.headline.mine.register;

public interface IRegisterCode {

    /**
     * A value such as 6 is sent as the string "6" by RegisterCodeRequest.setParam.
     */
    int EVENTTYPE_REG = 1;//注册
    int EVENTTYPE_FINDPSW = 2;//找回密码
    int EVENTTYPE_MSGLOGIN = 6;//快速登录

    String getUserPhone();

    int getCodeType();

    void doGetCodeSuccess();

    void doGetCodeFailed(String msg);

}
