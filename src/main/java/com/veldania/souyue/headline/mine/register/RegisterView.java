/*
 * Contract for registration: supplies the password, code and phone, then receives the registered
 * User or an error message.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.manager.user.User;

public interface RegisterView {
    public String getPwd();
    public String getRegisterCode();
    public String getUserPhone();
    public void doRegistSuccess(final User user);
    public void doRegistFailed(String exception);
}
