// Stand-in for com.zs.zssdk.m, the hidden engine of the ZS analytics SDK (not served) that ZSclickAgent calls: it sends nothing; it keeps what it is given (events, page marks, log level and report policy, user).
package com.zs.zssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class m {
    /** Log level and report policy (setLogWithReportPolicy). */
    public static int g, h;
    /** The user's id and its kind (setUser). */
    public static String e, f;
    /** Event ids with their parameters, and page marks ("name type begin|end"), oldest first. */
    public static final List<String> events = new ArrayList<String>();
    public static final List<HashMap> params = new ArrayList<HashMap>();
    public static final List<String> pages = new ArrayList<String>();

    static void j(Context context) { }

    static void g(Context context) { }

    static void d(Context context) { }

    static synchronized void b(Context context, String eventId, HashMap eventMap) {
        events.add(eventId);
        params.add(eventMap);
    }

    static synchronized void a(Context context, String pageName, String type, String mark) {
        pages.add(pageName + " " + type + " " + mark);
    }
}
