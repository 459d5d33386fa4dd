/*
 * Callback interface for the success or failure of a password reset.
 */
package com.veldania.souyue.headline.mine.register;

public interface IResetPwd {


    void doResetSuccess();

    void doResetFailed(String msg);

}
