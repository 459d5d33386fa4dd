// Stand-in for com.xiaomi.mipush.sdk.PushMessageReceiver (MiPush SDK, not served): turns the push service's
// broadcasts into the callbacks the app's receiver overrides.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /** Extra "message" (MiPushMessage) with "clicked" false: a raw message; true: a notification tap. Extra "command" (MiPushCommandMessage): a command result. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    /** Extra "message": a notification was shown. */
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";

    /** Raw (pass-through) message. */
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) { }

    /** Notification tapped. */
    public void onNotificationMessageClicked(Context context, MiPushMessage message) { }

    /** Notification shown. */
    public void onNotificationMessageArrived(Context context, MiPushMessage message) { }

    /** Result of any command. */
    public void onCommandResult(Context context, MiPushCommandMessage message) { }

    /** Result of "register". */
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) { }

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("message");
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra("command");
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction()) && message != null) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            if (message != null && intent.getBooleanExtra("clicked", false)) onNotificationMessageClicked(context, message);
            else if (message != null) onReceivePassThroughMessage(context, message);
            if (command != null) {
                onCommandResult(context, command);
                if ("register".equals(command.getCommand())) onReceiveRegisterResult(context, command);
            }
        }
    }
}
