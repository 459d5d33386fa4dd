// Stand-in for com.huawei.android.pushagent.PushReceiver (Huawei push agent, not served): turns the agent's broadcasts into the receiver callbacks.
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    /** Notification taps; extra "event" names the Event (default NOTIFICATION_OPENED). */
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    /** Agent plug-in reports (Event.PLUGINRSP). */
    public static final String ACTION_PLUGIN = "com.huawei.intent.action.PUSH";

    public enum Event { NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP }

    public void onToken(Context context, String token, Bundle extras) { }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) { return false; }

    public void onEvent(Context context, Event event, Bundle extras) { }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            byte[] token = extras.getByteArray("device_token");
            onToken(context, token == null ? "" : new String(token), extras);
        } else if (ACTION_MESSAGE.equals(action)) {
            onPushMsg(context, extras.getByteArray("msg_data"), extras);
        } else if (ACTION_CLICK.equals(action)) {
            onEvent(context, Event.valueOf(extras.getString("event", Event.NOTIFICATION_OPENED.name())), extras);
        } else if (ACTION_PLUGIN.equals(action)) {
            onEvent(context, Event.PLUGINRSP, extras);
        }
    }
}
