/*
 * Stores and reads strings and ints in one private SharedPreferences file through a lazily created
 * singleton. setContext must be called before any get or put, or getPreferences throws
 * IllegalStateException.
 */
package com.veldania.souyue.headline.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 本地保存
 */
public final class PreferenceHelper {

    private static PreferenceHelper instance;
    private SharedPreferences preferences;
    private Context context;
    private Gson gson = new Gson();

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * The uid argument is unused and every caller passes 0, so all data shares the file named name
     * + "0".
     */
    private SharedPreferences getPreferences(long uid) {
        String name = "hahah";
        if (context == null)
            throw new IllegalStateException("Must call "
                    + this.getClass().getName()
                    + ".initContext befor this!!!");
        context.getResources();
        return preferences = context.getSharedPreferences(name + "0",
                Context.MODE_PRIVATE);
    }

    public final void putString(long uid, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(0).edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, and its success result is ignored.
        editor.commit();
    }

    public final void putInt(long uid, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(0).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns defaultValue when the key is absent. A key stored as another type makes
     * SharedPreferences throw ClassCastException.
     */
    public final String getString2(long uid, String key, String defaultValue) {
        String str = getPreferences(0).getString(key, defaultValue);

        return str;
    }

    public final int getInt2(long uid, String key, int defaultValue) {
        int str = getPreferences(0).getInt(key, defaultValue);
        return str;
    }

    /**
     * Delegates to getString2 with the same arguments.
     */
    public final String getString(long uid, String key, String defaultValue) {
        return getString2(uid, key, defaultValue);
    }
}
