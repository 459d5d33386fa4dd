package com.zs.sharelibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store for the share in progress (url, keyword, srpid, content), kept until the
 * WeChat callback has read it.
 */
public final class ShareStatistics {
    private static ShareStatistics instance;
    private final SharedPreferences prefs;

    private ShareStatistics(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("share_statistics", Context.MODE_PRIVATE);
    }

    public static synchronized ShareStatistics getInstance(Context context) {
        if (instance == null) instance = new ShareStatistics(context);
        return instance;
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
