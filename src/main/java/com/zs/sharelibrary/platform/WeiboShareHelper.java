/*
 * Decides for each share request whether Weibo authorization is needed, and keeps one app-wide
 * instance holding the share that waits on it. With a usable stored token, share opens the compose
 * screen at once. Otherwise it saves the content in pending and starts SSO. AuthListener later
 * either saves the new token and opens the compose screen for pending, or broadcasts status 0
 * (failure) or 2 (cancel) with pending, within the app's own package. Each outcome clears pending,
 * and a second share started meanwhile overwrites it.
 */
package com.zs.sharelibrary.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.acitivity.ShareWeiboActivity;

/**
 * Weibo share: with a stored, unexpired token the compose screen (ShareWeiboActivity) opens at
 * once; otherwise Weibo authorizes first and the compose screen opens when it grants.
 */
public final class WeiboShareHelper {
    private static WeiboShareHelper instance;
    private final Context context;
    private ShareContent pending;

    private WeiboShareHelper(Context context) {
        // The application context is kept so the singleton holds no activity; sendResult
        // broadcasts through it.
        this.context = context.getApplicationContext();
    }

    public static synchronized WeiboShareHelper getInstance(Context context) {
        if (instance == null) instance = new WeiboShareHelper(context);
        return instance;
    }

    /** Returns the SsoHandler of the authorization started, or null when none was needed. */
    public SsoHandler share(Activity activity, ShareContent content) {
        Oauth2AccessToken token = WeiboTokenStore.readToken(activity);
        // A token is usable only if it is non-empty and its expiry time, in wall-clock
        // milliseconds, is still in the future.
        if (!TextUtils.isEmpty(token.getToken()) && token.getExpiresTime() > System.currentTimeMillis()) {
            ShareWeiboActivity.invoke(activity, content);
            return null;
        }
        pending = content;
        return authorize(activity, new AuthListener(activity));
    }

    public SsoHandler authorize(Activity activity, AuthListener listener) {
        SsoHandler handler = new SsoHandler(activity, new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://login.example", null));
        handler.authorize(listener);
        return handler;
    }

    public static void logout(Context context) {
        WeiboTokenStore.clearToken(context);
    }

    private void sendResult(int status) {
        Intent intent = new Intent("com.veldania.headline.weibo.share");
        intent.setPackage(context.getPackageName());
        intent.putExtra("share_status", status);
        // ShareContent is Serializable, so it travels as an extra, but its bitmap is lost on the
        // way.
        intent.putExtra("ShareContent", pending);
        context.sendBroadcast(intent);
        pending = null;
    }

    public class AuthListener implements WeiboAuthListener {
        private final Activity activity;

        public AuthListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
            // An answer that parses to no token, an empty token or an already expired one is
            // reported as a failure, the same way as an exception.
            if (token == null || TextUtils.isEmpty(token.getToken()) || token.getExpiresTime() <= System.currentTimeMillis()) {
                if (pending != null) sendResult(0);
                return;
            }
            WeiboTokenStore.saveToken(activity, token);
            // With no share waiting, as when authorize is called directly, only the token is
            // saved.
            if (pending != null) {
                ShareWeiboActivity.invoke(activity, pending);
                pending = null;
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if (pending != null) sendResult(0);
        }

        @Override
        public void onCancel() {
            if (pending != null) sendResult(2);
        }
    }
}
