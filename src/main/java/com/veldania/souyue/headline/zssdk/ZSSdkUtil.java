package com.veldania.souyue.headline.zssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 统计事件出口：UpEventAgent 的每个事件经过这里。ZS 统计 SDK 的上报部分不在构建里，事件按顺序留在内存（最近 100 条）并写日志。
 */
public final class ZSSdkUtil {
    private static final int MAX = 100;
    /** Recent events as "id" and their parameters, oldest first. */
    public static final List<String> events = new ArrayList<String>();
    public static final List<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();

    public static synchronized void onEvent(Context context, String eventId, HashMap<String, String> map) {
        if (context == null || eventId == null) return;
        if (events.size() == MAX) {
            events.remove(0);
            params.remove(0);
        }
        events.add(eventId);
        params.add(map == null ? new HashMap<String, String>() : map);
        Log.d("ZSSdk", eventId + " " + map);
    }
}
