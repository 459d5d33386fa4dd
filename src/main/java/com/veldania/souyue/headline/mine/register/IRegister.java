/*
 * Callback interface for registration: it supplies the phone, password and code, and receives the
 * result.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.manager.user.User;

public interface IRegister {

    String getUserPhone();

    String getPwd();

    String getRegisterCode();

    void doRegistSuccess(User user);

    void doRegistFailed(String msg);


}
