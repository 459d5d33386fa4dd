/*
 * Measures the time between two calls with the same key. The first call stores a start time, and
 * the second logs the elapsed milliseconds through HttpLog and clears the key so it can be reused.
 */
package com.veldania.souyue.headline.net.http.log;

import android.os.SystemClock;

import java.util.HashMap;

public class TimerHelper {

    public static final String TAG = TimerHelper.class.getName();

    private static HashMap<Object, Long> tagWithTime = new HashMap<Object, Long>();

    public static void count(Object obj) {
        if (!tagWithTime.containsKey(obj)) {
            // Both calls must run on the same thread, because this clock counts only the current
            // thread's running time.
            tagWithTime.put(obj, SystemClock.currentThreadTimeMillis());
        } else {
            Long time = tagWithTime.get(obj);
            HttpLog.e(TAG, "tag :" + obj.toString() + ":::" + (SystemClock.currentThreadTimeMillis() - time));
            tagWithTime.remove(obj);
        }
    }
}
