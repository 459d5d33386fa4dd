package com.zs.sharelibrary.bean;

import android.content.Context;

/**
 * The third-party account last used to log in (type, its id and nickname), kept in preferences.
 */
public final class AccountInfo {
    public enum THIRDTYPE { SINA_WEIBO, QQ, WEIXIN }

    public static void saveThirdLogin(Context context, String type, String id, String nickName) {
        context.getSharedPreferences("third_login", Context.MODE_PRIVATE).edit()
                .putString("type", type).putString("id", id).putString("nick", nickName).apply();
    }
}
