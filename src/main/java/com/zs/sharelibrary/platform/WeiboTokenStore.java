/*
 * Saves, clears and reads a Weibo OAuth token in one SharedPreferences file, using the same four
 * keys in each method.
 */
package com.zs.sharelibrary.platform;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public final class WeiboTokenStore {
    /**
     * Expects a non-null token, whose four values overwrite any saved ones.
     */
    public static void saveToken(final Context context,
                                 final Oauth2AccessToken mAccessToken) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND).edit();
        editor.putString("uid", mAccessToken.getUid());
        editor.putString("token", mAccessToken.getToken());
        editor.putString("refresh_token", mAccessToken.getRefreshToken());
        editor.putLong("expiresTime", mAccessToken.getExpiresTime());
        // commit writes synchronously, and its success result is ignored.
        editor.commit();
    }

    public static void clearToken(final Context context) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND).edit();
        // Clears every key in the file, not only the four token keys.
        editor.clear();
        editor.commit();
    }

    public static Oauth2AccessToken readToken(final Context context) {
        // With nothing saved, the token gets a null uid, an empty token and refresh token, and an
        // expiry time of 0.
        final Oauth2AccessToken token = new Oauth2AccessToken();
        final SharedPreferences pref = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND);
        token.setUid(pref.getString("uid", null));
        token.setToken(pref.getString("token", ""));
        token.setRefreshToken(pref.getString("refresh_token", ""));
        token.setExpiresTime(pref.getLong("expiresTime", 0L));
        return token;
    }
}
