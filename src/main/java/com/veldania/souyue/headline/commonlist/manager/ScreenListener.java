/*
 * Watches screen-on, screen-off and unlock events by registering a broadcast receiver on the given
 * context and forwarding each event to one ScreenStateListener. The listener must be set before
 * startWatch, because the receiver calls it directly. stopWatch must only follow a startWatch on
 * the same instance.
 */
package com.veldania.souyue.headline.commonlist.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 监听屏幕开关
 */
public class ScreenListener {
    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public interface ScreenStateListener {
        void onScreenOn();
        void onScreenOff();
        void onUserPresent();
    }

    public ScreenListener(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    public void setScreenStateListener(ScreenStateListener screenStateListener) {
        mScreenStateListener = screenStateListener;
    }

    public void startWatch() {
        registerListener();
    }

    private void getScreenState() {
        // "power" is the Context.POWER_SERVICE name; this reports the current state once through
        // the same callbacks and does nothing when no listener is set.
        PowerManager localPowerManager = (PowerManager) this.mContext.getSystemService("power");
        if (localPowerManager.isScreenOn()) {
            if (this.mScreenStateListener != null) {
                this.mScreenStateListener.onScreenOn();
            }
        } else if (this.mScreenStateListener != null) {
            this.mScreenStateListener.onScreenOff();
        }
    }

    public void stopWatch() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so a second stopWatch, or one without startWatch, fails.
        this.mContext.unregisterReceiver(this.mScreenReceiver);
    }


    private void registerListener() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.SCREEN_ON");
        localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        localIntentFilter.addAction("android.intent.action.USER_PRESENT");
        // Screen-on and screen-off broadcasts reach only receivers registered at runtime like this
        // one, not receivers declared in the manifest.
        this.mContext.registerReceiver(this.mScreenReceiver, localIntentFilter);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            this.action = intent.getAction();
            if ("android.intent.action.SCREEN_ON".equals(this.action)) {
                mScreenStateListener.onScreenOn();
            } else if ("android.intent.action.SCREEN_OFF".equals(this.action)) {
                mScreenStateListener.onScreenOff();
            } else if ("android.intent.action.USER_PRESENT".equals(this.action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    }
}
