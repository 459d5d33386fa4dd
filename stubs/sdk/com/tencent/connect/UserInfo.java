// Stand-in for com.tencent.connect.UserInfo (QQ open SDK, not served): get_user_info answers answer if a test sets it, else QQ's error for a missing token.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    /** Answer of get_user_info, e.g. {"ret":0,"nickname":..,"figureurl_qq_2":..}. */
    public static JSONObject answer;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) { this.token = token; }

    public void getUserInfo(IUiListener listener) {
        if (answer != null && token != null && token.getAccessToken() != null) listener.onComplete(answer);
        else listener.onError(new UiError(100030, "access token missing", null));
    }
}
