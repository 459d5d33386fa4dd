// Stand-in for com.sina.weibo.sdk.net.AsyncWeiboRunner (old Weibo SDK, not served): the Weibo API is never called; it answers answer if a test sets it, else Weibo's invalid-token error.
package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {
    public static String answer;
    public static String lastUrl;
    public static WeiboParameters lastParams;

    public AsyncWeiboRunner(Context context) { }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        lastUrl = url;
        lastParams = params;
        if (answer != null) listener.onComplete(answer);
        else listener.onWeiboException(new WeiboException(
                "{\"error\":\"invalid_access_token\",\"error_code\":21332,\"request\":\"" + url + "\"}"));
    }
}
