/*
 * Static entry points that forward event, page and user calls to class m, each doing nothing when
 * the context is null. Page start and end make the same call, told apart only by a "begin" or
 * "end" marker.
 */
package com.zs.zssdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class ZSclickAgent {

    public static void init(Context context, String appId, String appChannelID) {
        if (context != null) {
            m.j(context);
            m.g(context);
        }
    }

    public static void onEvent(Context context, String eventId, HashMap eventMap) {
        if (context != null)
            m.b(context, eventId, eventMap);
    }

    public static void onPageStart(Context context, String pageName, String type) {
        if (context != null) {
            m.a(context, pageName, type, "begin");
        }
    }

    public static void onPageEnd(Context context, String pageName, String type) {
        if (context != null) {
            m.a(context, pageName, type, "end");
        }
    }


    /**
     * Writes both values straight into shared static fields of m, with no context check or range
     * check.
     */
    public static void setLogWithReportPolicy(int level, int policy) {
        m.g = level;
        m.h = policy;
    }

    public static void setUser(Context context, String user){
        if (context != null){
            m.f = "user";
            m.e = user;
            // Mode 0 keeps the file private to the app; commit() saves "userid" synchronously, so
            // it is stored before m.d runs.
            SharedPreferences sp = context.getSharedPreferences("sdkUserInfo", 0);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("userid", user);
            edit.commit();
            m.d(context);
        }
    }
}
