/*
 * Wraps one LoginRequest. register() loads the phone, password and code into it, and execute()
 * sends it through Http, returning an Observable of the resulting User. Call register() before
 * execute().
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

public final class RegisterService {
    private final LoginRequest request;

    public RegisterService() {
        request = new LoginRequest();
    }

    public final void register(String phone, String pwd, String code) {
        request.addPasswordParams(phone, pwd, code);
    }

    public final Observable<User> execute() {
        return Http.getInstance().doRequest(request);
    }
}
