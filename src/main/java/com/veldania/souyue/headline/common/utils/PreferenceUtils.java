/*
 * Keeps the app's settings in one private SharedPreferences file obtained from
 * MyApplication.getApp(). Every accessor goes through sp(), which calls init(), so the handle is
 * fetched lazily and fetched again if the application object changes. Writes use apply(). The
 * generic put and get choose the typed call from the runtime type of the value or default. The
 * named helpers keep the Wi-Fi picture mode and the danmaku switch under fixed keys.
 */
package com.veldania.souyue.headline.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.manager.config.ConfigManager;

/**
 * The app's key-value settings, in one SharedPreferences file. All methods are static;
 * getInstance() is there for callers that reach them through an instance.
 */
public final class PreferenceUtils
{
    private static final String NAME        = "souyue_headline_prefs";
    private static final String KEY_NO_PIC  = "wifi_mode";
    private static final String KEY_DANMAKU = "danmaku_open";

    /**
     * Holds no state. getInstance runs init() before returning it, so instance calls and static
     * calls use the same prefs.
     */
    private static final PreferenceUtils instance = new PreferenceUtils();

    private static SharedPreferences sp;
    private static Context spContext;

    private PreferenceUtils()
    {
    }

    public static PreferenceUtils getInstance()
    {
        init();
        return instance;
    }

    public static synchronized void init()
    {
        // The handle is fetched again when it was never loaded or when the application object
        // differs from the one it came from. The method is synchronized so two threads cannot
        // interleave the writes to sp and spContext.
        if (sp == null || spContext != MyApplication.getApp())
        {
            spContext = MyApplication.getApp();
            sp = spContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences sp()
    {
        init();
        return sp;
    }

    public static void putString(String key, String value)
    {
        // apply() updates memory at once and writes to disk in the background, so a read straight
        // after this sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def)
    {
        return sp().getString(key, def);
    }

    public static int getInt(String key, int def)
    {
        return sp().getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def)
    {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value)
    {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Stores by the value's type: Integer, Long, Boolean, Float, else its string form.
     */
    public static void put(String key, Object value)
    {
        SharedPreferences.Editor e = sp().edit();
        // A null value reaches putString(key, null), which SharedPreferences treats as removing
        // the key.
        if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, value == null ? null : value.toString());
        e.apply();
    }

    /**
     * Reads with the default's type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def)
    {
        SharedPreferences s = sp();
        // An absent key returns def without a typed read. A present key stored as another type
        // makes the typed getter throw ClassCastException. For example, with Integer 5 stored,
        // get(key, 0) gives 5, while get(key, "x") throws. A null def is read as a String with a
        // null default.
        if (!s.contains(key)) return def;
        Object v;
        if (def instanceof Integer) v = s.getInt(key, (Integer) def);
        else if (def instanceof Long) v = s.getLong(key, (Long) def);
        else if (def instanceof Boolean) v = s.getBoolean(key, (Boolean) def);
        else if (def instanceof Float) v = s.getFloat(key, (Float) def);
        else v = s.getString(key, def == null ? null : def.toString());
        return (T) v;
    }

    public static void remove(String key)
    {
        sp().edit().remove(key).apply();
    }

    /**
     * Wi-Fi mode: images only load on Wi-Fi (no-image mode elsewhere).
     */
    public static void setWifiMode(Context context, boolean on)
    {
        // The context is not used. The flag is stored under the key "wifi_mode", the same key
        // isNoImageMode reads.
        putBoolean(KEY_NO_PIC, on);
    }

    public static boolean isNoImageMode(Context context)
    {
        return getBoolean(KEY_NO_PIC, false);
    }

    /** No pictures now: the Wi-Fi mode is on and the network is not Wi-Fi. */
    public static boolean isNoPicMode(Context context)
    {
        // Both conditions must hold. With the mode on and Wi-Fi connected, this returns false and
        // pictures load.
        return isNoImageMode(context) && !ConfigManager.isWifiConnected();
    }

    public static void setDanmuEnabled(boolean enabled)
    {
        putBoolean(KEY_DANMAKU, enabled);
    }

    public static boolean isDanmuEnabled()
    {
        // Defaults to true, so danmaku counts as enabled until setDanmuEnabled(false) is stored.
        return getBoolean(KEY_DANMAKU, true);
    }
}
