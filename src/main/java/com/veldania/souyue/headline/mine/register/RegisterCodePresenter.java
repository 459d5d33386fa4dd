/*
 * Requests a phone code for a view and reports success or an error message back on the main
 * thread. Only the latest request's subscription is kept, and cancel unsubscribes it.
 */
package com.veldania.souyue.headline.mine.register;

import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 获取注册码
 */
public final class RegisterCodePresenter {

    private final String tag = RegisterPresenter.class.getSimpleName();

    /**
     * Raw type, because the response value is never read.
     */
    private Observable observable;

    private Subscription subscription;

    /**
     * Asks the server to send a code to the view's phone. The response body is ignored and only
     * success matters. Errors without an ApiException are reported with an empty message.
     */
    public void requestCode(final GetCodeView mRegisterView) {
        SendMobileCodeRequest mRegisterCodeRequest = new SendMobileCodeRequest();
        mRegisterCodeRequest.addCodeParams(mRegisterView.getUserPhone(), mRegisterView.getCodeType());
        observable = Http.getInstance().doRequest(mRegisterCodeRequest);
        // Each call replaces the stored subscription, so an earlier request can no longer be
        // cancelled through cancel().
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                mRegisterView.doGetCodeSuccess();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ApiException e = ApiException.get(throwable);
                if (e != null) {
                    mRegisterView.doGetCodeFailed(e.getErrorMessege());
                } else {
                    mRegisterView.doGetCodeFailed("");
                }
            }
        });
    }

    /**
     * Safe to call before any request, since a null subscription is skipped; unsubscribing stops
     * any later callback to the view.
     */
    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
