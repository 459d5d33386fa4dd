// Stand-in for com.sina.weibo.sdk.auth.sso.SsoHandler (old Weibo SDK, not served): the user cancels the authorization unless a test sets grant (uid, access_token, expires_in...).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    public static Bundle grant;
    public SsoHandler(Activity activity, AuthInfo authInfo) { }

    public void authorize(WeiboAuthListener listener) {
        if (grant != null) listener.onComplete(new Bundle(grant));
        else listener.onCancel();
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) { }
}
