/*
 * Holds one process-wide, weakly referenced Activity, so the holder never keeps a finished
 * Activity from being collected.
 */
package com.veldania.souyue.headline.manager.appmanager;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class CurrentActivityHolder {

    private static CurrentActivityHolder instance = new CurrentActivityHolder();

    /**
     * Stays null until setActivity is first called.
     */
    private WeakReference<Activity> activity;

    private CurrentActivityHolder() {
    }

    public static CurrentActivityHolder getInstance() {
        return instance;
    }

    /**
     * Returns null before any setActivity call, or once the referenced Activity has been garbage
     * collected.
     */
    public final Activity getActivity() {
        Activity target = null;

        if (activity != null) {
            target = activity.get();
        }

        return target;
    }

    public final void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

}
