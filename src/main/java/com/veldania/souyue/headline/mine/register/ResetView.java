/*
 * Reports whether a password reset succeeded, or failed with a message.
 */
package com.veldania.souyue.headline.mine.register;

public interface ResetView {
    void doResetSuccess();
    void doResetFailed(String exception);
}
