/*
 * Contract for sending a phone code: supplies phone and code type, then receives the outcome.
 */
package com.veldania.souyue.headline.mine.register;

public interface GetCodeView {
    void doGetCodeSuccess();
    void doGetCodeFailed(String exception);

    String getUserPhone();
    int getCodeType();
}
