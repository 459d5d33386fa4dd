/*
 * Runs three account flows: registering with phone, password and code; checking a phone code; and
 * resetting a password. Each builds its request, gets an observable from Http, delivers on the
 * Android main thread and reports success or an error message to the view it was given. The
 * observable and subscription of each flow are kept in its own pair of fields, so cancelAll can
 * stop all three. A new call of a flow overwrites that flow's fields, leaving only its latest
 * request cancellable.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RegisterPresenter {

    private final String tag = RegisterPresenter.class.getSimpleName();

    private Observable<User> registerObservable;

    private Observable verifyObservable;

    private Observable resetObservable;

    private Subscription registerSubscription;

    private Subscription verifySubscription;

    private Subscription resetSubscription;

    public final void register(final RegisterView mRegisterView) {
        RegisterRequest mRequest = new RegisterRequest();
        // The phone, password and code come from the view; the last three arguments are sent as
        // empty strings.
        mRequest.setParams(mRegisterView.getUserPhone(), mRegisterView.getPwd(), mRegisterView.getRegisterCode(), "", "", "");
        registerObservable = Http.getInstance().doRequest(mRequest);
        registerSubscription = registerObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                // The type is set before the user is stored, so the stored user and the object
                // passed to the view both carry "1".
                user.setUserType("1");
                // The user is stored before the view is told, so code run from doRegistSuccess
                // already sees the new user in UserManager.
                UserManager.getInstance().setUser(user);
                mRegisterView.doRegistSuccess(user);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures that yield no ApiException reach the view with an empty message. The
                // same holds for verifyCode and resetPassword.
                ApiException e = ApiException.get(throwable);
                if (e != null) {
                    mRegisterView.doRegistFailed(e.getErrorMessege());
                } else {
                    mRegisterView.doRegistFailed("");
                }
            }
        });
    }

    /**
     * Only success or failure matters here; the response value is ignored, so the observable and
     * callback are raw types.
     */
    public final void verifyCode(final VerifyView velifyCode) {
        CheckVerificationRequest verifyRequest = new CheckVerificationRequest();
        // The event type comes from the view, so the same call can check codes for different
        // purposes.
        verifyRequest.addCheckParams(velifyCode.getUserPhone(), velifyCode.getValifyCode(), velifyCode.getCodeType());
        verifyObservable = Http.getInstance().doRequest(verifyRequest);
        verifySubscription = verifyObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                velifyCode.doVerifySuceess();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ApiException e = ApiException.get(throwable);
                if (e != null) {
                    velifyCode.doVerifyFailed(e.getErrorMessege());
                } else {
                    velifyCode.doVerifyFailed("");
                }
            }
        });
    }

    /**
     * Unlike register and verifyCode, the phone, code, event type and new password arrive as
     * arguments, and the view only receives the outcome.
     */
    public final void resetPassword(final ResetView resetPwd, String mobile, String verifyNum, int eventType, String newPwd) {
        ResetPwdRequest mRequest = new ResetPwdRequest();
        mRequest.addResetParams(mobile, verifyNum, eventType, newPwd);
        resetObservable = Http.getInstance().doRequest(mRequest);
        resetSubscription = resetObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                resetPwd.doResetSuccess();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ApiException e = ApiException.get(throwable);
                if (e != null) {
                    resetPwd.doResetFailed(e.getErrorMessege());
                } else {
                    resetPwd.doResetFailed("");
                }
            }
        });
    }


    /**
     * Each field holds only the latest subscription of its flow, and the null checks let this run
     * before any request was made.
     */
    public final void cancelAll() {
        if (registerSubscription != null) {
            registerSubscription.unsubscribe();
        }
        if (verifySubscription != null) {
            verifySubscription.unsubscribe();
        }
        if (resetSubscription != null) {
            resetSubscription.unsubscribe();
        }
    }

}
