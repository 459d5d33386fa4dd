/*
 * Lets LoginPresenter read a screen's name, password and nick and return the logged-in User or an
 * error message.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.manager.user.User;

public interface LoginView2 {

    String getUserName();//名称

    String getUserPassword();//密码

    String getUserNick();

    void doLoginSuccess(User user);

    void doLoginFailed(String msg);
}
