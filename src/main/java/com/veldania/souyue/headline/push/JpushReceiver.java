/*
 * Feeds JPush broadcasts into the app's push handling. A received custom message goes as raw text
 * to PushMessageRouter.dispatchPushMessage. A click on a locally posted notification has its jump
 * fields read back from the intent extras and wrapped into the same {"type":"news","data":{...}}
 * shape a message body uses, then goes to handlePushClick. Any other action is ignored.
 */
package com.veldania.souyue.headline.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送接收者：自定义消息交给 PushMessageRouter（通道 1），本地通知被点击时按通知里的跳转信息打开内容。
 */
public class JpushReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_CLICK = "com.veldania.souyue.myheadline.jpush.custom.message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            // A broadcast without the message extra is dropped instead of being routed.
            if (message != null)
                PushMessageRouter.dispatchPushMessage(context, message, 1);
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            // The notification carries the jump fields as extras; rebuilt into the message form.
            JsonObject data = new JsonObject();
            // A missing extra comes back null and is added as JSON null, so the rebuilt data
            // always has all five keys.
            for (String key : new String[]{"invoke", "docId", "docType", "srpId", "keyword"})
                data.addProperty(key, intent.getStringExtra(key));
            JsonObject message = new JsonObject();
            message.addProperty("type", "news");
            message.add("data", data);
            PushMessageRouter.handlePushClick(context, message.toString(), 1);
        }
    }
}
