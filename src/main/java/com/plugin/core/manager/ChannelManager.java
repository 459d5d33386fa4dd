/*
 * Deletes two entries from the app's private "pushplusplus" preferences through one editor.
 */
package com.plugin.core.manager;

import android.content.Context;

import com.veldania.souyue.headline.MyApplication;

/**
 * 插件通道状态：宿主版本变化时清空已记录的插件（PluginPrefs 的 PUSH_INFO_KEY）和检查时间，让新版本重新取插件。
 */
public final class ChannelManager {
    public static void reset() {
        // Both removals go into one apply(), which updates memory at once and writes to disk in
        // the background.
        MyApplication.getApp().getSharedPreferences("pushplusplus", Context.MODE_PRIVATE).edit()
                .remove("PUSH_INFO_KEY").remove("PUSH_CHECKUPDATE").apply();
    }
}
