/*
 * Contract for code login: supplies the phone and the entered code, then receives the logged-in
 * User or an error message.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.manager.user.User;

public interface LoginView {
    String getUserPhone();

    String getValifyCode();

    void doLoginSuccess(User user);

    void doLoginFailed(String exception);
}
