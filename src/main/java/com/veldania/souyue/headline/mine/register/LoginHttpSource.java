/*
 * Wraps one LoginRequest for password login. Call setParams before doRequest, since doRequest
 * sends the same request object through the Http singleton.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

public class LoginHttpSource {
    private final LoginRequest mRequest;

    public LoginHttpSource() {
         mRequest = new LoginRequest();
    }

    public void setParams(String name, String password,String nick) {
        // Passes name, password and nick to LoginRequest.addPasswordParams.
        mRequest.addPasswordParams(name, password, nick);
    }

    public Observable<User> doRequest() {
        return Http.getInstance().doRequest(mRequest);
    }


}
