/*
 * Receives Huawei push callbacks and hands them to the shared push code with channel code 4.
 * Pass-through messages are routed as they arrive, and a new token is uploaded through
 * PushRegistrar. Opening a notification, or tapping its button, clears it and routes its jumpTo
 * payload.
 */
package com.veldania.souyue.headline.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理华为push receiver回调
 */
public class HWPushReceiver extends PushEventReceiver {
    private static final String TAG = HWPushReceiver.class.getSimpleName();

    /**
     * Expects the payload as UTF-8 JSON with a string jumpTo field; any decode, parse or routing
     * failure is only printed, and false is returned in every case.
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            JSONObject jsonObject = new JSONObject(content);
            String jumpTo = jsonObject.getString("jumpTo");

            PushMessageRouter.dispatchPushMessage(context, jumpTo, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // PushRegistrar uploads the token only when it is non-empty, a user token exists and the
        // network is up.
        PushRegistrar pushRegistar = new PushRegistrar(context);
        pushRegistar.uploadDeviceToken(token);
        String belongId = extras.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + " ," + "belongId = " + belongId;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id reads as 0, which skips the cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
			if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = extras.getString("pushMsg");
            String jumpTo = "";
            try {
                // Unlike onPushMsg, pushMsg holds a JSON array and jumpTo is read from its first
                // object; a missing or malformed value leaves jumpTo empty.
                jumpTo = new JSONArray(content).getJSONObject(0).getString("jumpTo");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 延迟5秒后再处理通知跳转
            final String finalJumpTo = jumpTo;
            final Context finalContext = context;
            // An empty jumpTo posts nothing, so that tap is not routed.
            if (!jumpTo.isEmpty()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PushMessageRouter.handlePushClick(finalContext, finalJumpTo, 4);
                    }
                }, 5000);
            }
        } else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
            final int TAG_OPERATION = 2;
            final int LBS_OPERATION = 1;
            // reportType 1 labels an LBS report and 2 a tag report; a missing or other type
            // defaults to -1 and gets an empty label.
            int type = extras.getInt("reportType", -1);
            boolean isSuccess = extras.getBoolean("isReportSuccess", false);
            String operationStr = "";
            if (LBS_OPERATION == type) {
                operationStr = "LBS report result :";
            } else if (TAG_OPERATION == type) {
                operationStr = "TAG report result :";
            }

            String responseString = operationStr + isSuccess;
        }
        // Called for every event type after the handling above.
        super.onEvent(context, event, extras);
    }
}
