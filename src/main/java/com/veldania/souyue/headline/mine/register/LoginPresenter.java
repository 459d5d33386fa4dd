/*
 * Drives three login flows (name and password, phone and code, and third-party account), reporting
 * the result to a view. Each flow builds a request, obtains an observable, switches delivery to
 * the Android main thread and subscribes with a success and a failure callback. Failures are
 * unwrapped with ApiException.get, and any error that yields none reaches the view as an empty
 * message. The observables are kept in fields, but no Subscription is stored, so nothing here can
 * cancel a running request.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginPresenter {

    private final String tag = LoginPresenter.class.getSimpleName();

    private LoginView2 view;

    private RegisterService model;

    private Observable<User> registerObservable;

    private Observable<User> loginObservable;

    private Observable<User> thirdLoginObservable;

    public LoginPresenter() {
    }

    /**
     * login and loginWithSns use the stored view and model, which are set only here and only for a
     * non-null view; the no-argument constructor leaves both null.
     */
    public LoginPresenter(LoginView2 loginView) {
        if (loginView != null) {
            this.view = loginView;
            this.model = new RegisterService();
        }
    }

    public final void login() {
        // The service is handed the view's name, password and nick before execute() supplies the
        // observable, so register must come first.
        this.model.register(view.getUserName(), view.getUserPassword(), view.getUserNick());
        loginObservable = this.model.execute();
        // Delivering on the main thread lets the view callbacks touch UI widgets.
        loginObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                UserManager.getInstance().getUser();
                view.doLoginSuccess(user);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A null result means the throwable carried no API error, and the view then gets
                // an empty message.
                ApiException e = ApiException.get(throwable);
                if (e != null) {
                    view.doLoginFailed(e.getErrorMessege());
                } else {
                    view.doLoginFailed("");
                }
            }
        });
    }

    /**
     * Reports to the LoginView argument, not to the stored view, so this flow works with either
     * constructor.
     */
    public final void registerByCode(final LoginView register) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.addVerifyParams(register.getUserPhone(), register.getValifyCode());
        registerObservable = Http.getInstance().doRequest(loginRequest);
        registerObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                register.doLoginSuccess(user);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures that yield no ApiException reach the view with an empty message.
                ApiException e = ApiException.get(throwable);
                if (e != null) {
                    register.doLoginFailed(e.getErrorMessege());
                } else {
                    register.doLoginFailed("");
                }
            }
        });
    }

    /**
     * Unlike the other flows, this one sends device and user fields with the third-party id, nick,
     * image and type; syuid is sent only when non-empty.
     */
    public final void loginWithSns(final String uid, final String nick, String image, String syuid, int type) {
        SnsLoginRequest snsLoginRequest = new SnsLoginRequest();
        snsLoginRequest.addSnsParams(uid, nick, image, syuid, type);
        thirdLoginObservable = Http.getInstance().doRequest(snsLoginRequest);
        thirdLoginObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                view.doLoginSuccess(user);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ApiException e = ApiException.get(throwable);
                if (e != null) {
                    view.doLoginFailed(e.getErrorMessege());
                } else {
                    view.doLoginFailed("");
                }
            }
        });
    }


}
