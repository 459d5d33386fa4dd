// Stand-in for com.sina.weibo.sdk.openapi.UsersAPI (old Weibo SDK, not served): users/show answers answer if a test sets it, else Weibo's invalid-token error.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    /** JSON of users/show, e.g. {"id":..,"name":..,"profile_image_url":..}. */
    public static String answer;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) { }

    public void show(long uid, RequestListener listener) {
        if (answer != null) listener.onComplete(answer);
        else listener.onWeiboException(new WeiboException(
                "{\"error\":\"invalid_access_token\",\"error_code\":21332,\"request\":\"/2/users/show.json\"}"));
    }
}
