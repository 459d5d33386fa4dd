package com.veldania.souyue.headline.mine.register;

/**
 * Supplies phone, code and code type for verification, then receives the result.
 */
public interface VerifyView {
    String getUserPhone();
    String getValifyCode();
    int getCodeType();
    void doVerifySuceess();
    void doVerifyFailed(String exception);
}
