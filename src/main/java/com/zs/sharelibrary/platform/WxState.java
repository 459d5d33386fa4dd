package com.zs.sharelibrary.platform;

import android.content.Context;

/**
 * What the app last asked WeChat for, read by WXEntryActivity when WeChat answers:
 * 1 friend share, 2 moments share, 3 login.
 */
public final class WxState {
    public static void setWxState(Context context, int state) {
        context.getSharedPreferences("wx_state", Context.MODE_PRIVATE).edit().putInt("state", state).apply();
    }

    public static int getWxState(Context context) {
        return context.getSharedPreferences("wx_state", Context.MODE_PRIVATE).getInt("state", 0);
    }
}
