/*
 * Callback interface for checking a code against a phone number and code type.
 */
package com.veldania.souyue.headline.mine.register;

public interface IVerifyCode {

    String getUserPhone();

    String getValifyCode();

    int getCodeType();

    void doVerifySuceess();

    void doVerifyFailed(String msg);


}
