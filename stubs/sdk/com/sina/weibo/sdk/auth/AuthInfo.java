// Stand-in for com.sina.weibo.sdk.auth.AuthInfo (old Weibo SDK, not served).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) { }
}
