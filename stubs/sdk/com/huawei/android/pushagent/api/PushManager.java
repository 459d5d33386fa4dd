// Stand-in for com.huawei.android.pushagent.api.PushManager (Huawei push agent, not served): no agent on the device, so a token request gets no answer; tags and the notify switch are kept.
package com.huawei.android.pushagent.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushManager {
    public static final Map<String, String> tags = new HashMap<String, String>();
    public static boolean receiveNotifyMsg = true;
    public static int tokenRequests;

    public static void requestToken(Context context) { tokenRequests++; }

    public static void setTags(Context context, Map<String, String> t) { tags.putAll(t); }

    public static void enableReceiveNotifyMsg(Context context, boolean enable) { receiveNotifyMsg = enable; }
}
