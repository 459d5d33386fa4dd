/*
 * Receives Xiaomi push callbacks. Each arriving, clicked or pass-through message first sends a
 * local ACTION_REFRESH_SOPT broadcast. Pass-through content is then dispatched and clicked content
 * routed through PushMessageRouter with channel code 2, while an arrival is reported to
 * UpEventAgent. Results of register, alias, topic and accept-time commands are stored in instance
 * fields, and the message callbacks update the same fields with the latest content, topic or
 * alias.
 */
package com.veldania.souyue.headline.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import com.veldania.souyue.headline.zssdk.UpEventAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米PUSH 消息接受者
 *
 */
public class MiPushReceiver extends PushMessageReceiver {
    public static final String TAG = MiPushReceiver.class.getSimpleName();

    @Override
    public final void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // The content must be JSON that PushMessageRouter can parse; dispatch is not wrapped in a
        // try, so a parse failure propagates out of this callback.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("ACTION_REFRESH_SOPT"));
        pushContent = message.getContent();
        PushMessageRouter.dispatchPushMessage(context, pushContent, 2);
    }

    private String regId;
    private long notifyTime = -1;
    private String pushContent;
    private String topic;
    private String alias;
    private String acceptStartTime;
    private String acceptEndTime;
    /**
     * Umeng event id counted each time a notification is clicked.
     */
    private String noticeClickEvent = "notice_show_click_mipush";

    /**
     * 通知打开
     */
    @Override
    public final void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_REFRESH_SOPT"));
        //统计
        MobclickAgent.onEvent(context, noticeClickEvent);
        pushContent = message.getContent();
        // A topic takes priority, and the alias is stored only when the message has no topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        // Starts as an empty map so that params.get below works when the message has no extras.
        Map<String, String> params = new HashMap<String, String>();
        if (message.getExtra() != null) {
            params = message.getExtra();
        }

        String type = params.get("type");
        int typenum = -1;
        if (type != null) {
            // When present, type should be numeric. Otherwise typenum stays -1 and the click below
            // is still routed.
            try {
                typenum = Integer.parseInt(type);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The content is also parsed into a JSONObject, but a failure there is only printed, and
        // routing still receives the raw string.
        String customContentString = message.getContent();
        JSONObject customJson = null;
        try {
            customJson = new JSONObject(customContentString);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            // Routes with channel code 2; any exception from parsing or launching is caught so it
            // does not leave the callback.
            PushMessageRouter.handlePushClick(context, customContentString, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 通知到达
     */
    @Override
    public final void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("ACTION_REFRESH_SOPT"));
        pushContent = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        Map<String, String> extParam = message.getExtra();
        // Arrival is reported under the mipush label, whatever the message holds.
        UpEventAgent.pushReceived(context, "mipush");
    }

    @Override
    public final void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null, so a command with only one argument leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch stores its arguments only when the result code is 0; command names are
        // compared exactly as written, and an unknown command changes nothing.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                regId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                // accept-time is the only command that uses both arguments, as the start and the
                // end of the accepted window.
                acceptStartTime = cmdArg1;
                acceptEndTime = cmdArg2;
            }
        }
    }

    @Override
    public final void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Repeats the register branch of onCommandResult, so a successful registration sets regId
        // through either callback.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                regId = cmdArg1;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("mRegId : ").append(regId);
    }
}
