/*
 * Forwards an event id and its string parameters unchanged to the statistics SDK's static onEvent;
 * nothing is filtered here.
 */
package com.veldania.souyue.headline.zssdk;

import android.content.Context;

import com.zs.zssdk.ZSclickAgent;

import java.util.HashMap;

/**
 * 统计事件出口：UpEventAgent 的每个事件经过这里，交给 ZS 统计 SDK（ZSclickAgent）。
 */
public final class ZSSdkUtil {

    public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
        ZSclickAgent.onEvent(context, eventId, map);
    }
}
