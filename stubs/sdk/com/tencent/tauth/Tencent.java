// Stand-in for com.tencent.tauth.Tencent (QQ open SDK, not served): every share/login ends as a user cancel unless a test sets answer, answered later on the main thread (as QQ's result comes back); the last call's bundle is kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    /** What QQ answers; null = the user cancels. For login: {"openid":..,"access_token":..,"expires_in":..}. */
    public static JSONObject answer;
    /** Last call ("shareToQQ", "shareToQzone", "login") and its parameters. */
    public static String lastCall;
    public static Bundle lastParams;

    private final QQToken token;

    private Tencent(String appId) { this.token = new QQToken(appId); }

    public static Tencent createInstance(String appId, Context context) { return new Tencent(appId); }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) { return false; }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) { call("shareToQQ", params, listener); }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) { call("shareToQzone", params, listener); }

    public int login(Activity activity, String scope, IUiListener listener) {
        call("login", new Bundle(), listener);
        return 0;
    }

    public void setOpenId(String openId) { token.setOpenId(openId); }

    public void setAccessToken(String accessToken, String expiresIn) { token.setAccessToken(accessToken); }

    public QQToken getQQToken() { return token; }

    private static void call(String name, Bundle params, final IUiListener listener) {
        lastCall = name;
        lastParams = params;
        final JSONObject reply = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (reply != null) listener.onComplete(reply);
                else listener.onCancel();
            }
        });
    }
}
