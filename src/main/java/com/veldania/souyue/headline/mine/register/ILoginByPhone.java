/*
 * Callback interface for phone login: it supplies the phone number and code, and receives the
 * login result.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.manager.user.User;

public interface ILoginByPhone {

    String getUserPhone();

    String getValifyCode();

    void doLoginSuccess(User user);

    void doLoginFailed(String msg);


}
