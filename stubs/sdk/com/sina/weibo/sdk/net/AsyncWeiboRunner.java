// Stand-in for com.sina.weibo.sdk.net.AsyncWeiboRunner (old Weibo SDK, not served): the Weibo API is never called; it answers answer if a test sets it, else Weibo's invalid-token error, later on the main thread (after requestAsync returns).
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {
    public static String answer;
    public static String lastUrl;
    public static WeiboParameters lastParams;

    public AsyncWeiboRunner(Context context) { }

    public void requestAsync(final String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        lastUrl = url;
        lastParams = params;
        final String reply = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (reply != null) listener.onComplete(reply);
                else listener.onWeiboException(new WeiboException(
                        "{\"error\":\"invalid_access_token\",\"error_code\":21332,\"request\":\"" + url + "\"}"));
            }
        });
    }
}
