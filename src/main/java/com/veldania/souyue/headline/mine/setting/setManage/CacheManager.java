package com.veldania.souyue.headline.mine.setting.setManage;

import android.content.Context;

import java.io.File;

/** Size and clearing of the app's cache folders (internal and external). */
public final class CacheManager {

    /** Bytes under dir, 0 for a missing dir. */
    public static long getSize(File dir) {
        if (dir == null || !dir.exists()) return 0;
        if (dir.isFile()) return dir.length();
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) size += getSize(f);
        }
        return size;
    }

    /** Deletes everything inside both cache folders; the folders themselves stay. */
    public static void clear(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }
}
