// Stand-in for com.xiaomi.mipush.sdk.MiPushClient (MiPush SDK, not served): registration, topics and pause state kept locally.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    /** Id the MiPush server would hand out; tests may set it. Empty until registerPush. */
    public static String regId = "";
    public static boolean paused;
    public static final List<String> topics = new ArrayList<String>();

    public static void registerPush(Context context, String appId, String appKey) {
        if (regId == null || regId.length() == 0)
            regId = "mipush-" + Integer.toHexString((context.getPackageName() + appId).hashCode());
    }

    public static void unregisterPush(Context context) { regId = ""; topics.clear(); }

    public static String getRegId(Context context) { return regId; }

    public static List<String> getAllTopic(Context context) { return new ArrayList<String>(topics); }

    public static void subscribe(Context context, String topic, String category) {
        if (!topics.contains(topic)) topics.add(topic);
    }

    public static void unsubscribe(Context context, String topic, String category) { topics.remove(topic); }

    public static void pausePush(Context context, String category) { paused = true; }

    public static void resumePush(Context context, String category) { paused = false; }
}
