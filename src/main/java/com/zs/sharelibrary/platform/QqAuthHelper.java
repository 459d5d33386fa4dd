/*
 * Runs QQ login as a chain of two listeners. login creates the Tencent instance on first use and
 * starts authorization. The hosting activity must forward its onActivityResult here so the SDK can
 * deliver the result to loginListener. That listener stores the openid and token on the Tencent
 * instance and requests the user info. The user-info listener parses the answer with Gson, sets
 * the saved openid as its id and passes it to the callback.
 */
package com.zs.sharelibrary.platform;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zs.sharelibrary.bean.QQUserInfo;

import org.json.JSONObject;

/**
 * QQ login: authorizes through the QQ SDK, then reads the user's nickname and avatar
 * (get_user_info) and hands them on with the openid as the id. Cancel and errors hand on nothing.
 */
public final class QqAuthHelper {

    public interface QqLoginCallback {
        void onLoginSuccess(QQUserInfo info);
    }

    private final Activity activity;
    private final QqLoginCallback callback;
    private Tencent tencent;
    private String openId;

    public QqAuthHelper(Activity activity, QqLoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void login() {
        // Created once and reused, so later logins go through the same SDK instance.
        if (tencent == null) {
            tencent = Tencent.createInstance(QqShare.appId, activity);
        }
        tencent.login(activity, "all", loginListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    private final IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The openid and token are set on the instance first, because getQQToken below hands
            // them to the user-info request.
            JSONObject json = (JSONObject) response;
            openId = json.optString("openid");
            tencent.setOpenId(openId);
            tencent.setAccessToken(json.optString("access_token"), json.optString("expires_in"));
            new UserInfo(activity, tencent.getQQToken()).getUserInfo(infoListener);
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    };

    private final IUiListener infoListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            QQUserInfo info = new Gson().fromJson(response.toString(), QQUserInfo.class);
            // The id comes from the login answer kept in openId, because the user-info request
            // runs with that login's token.
            info.setId(openId);
            if (callback != null) callback.onLoginSuccess(info);
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    };
}
