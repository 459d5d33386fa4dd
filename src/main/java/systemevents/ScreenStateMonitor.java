/*
 * Forwards screen-on, screen-off and user-present broadcasts to a ScreenStateListener. The
 * receiver is created in the constructor, so register can run before setListener. However,
 * onReceive calls the listener without a null check, so a listener must be set before the first
 * broadcast arrives.
 */
package systemevents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 观察屏幕开关的变化
 *
 */

public final class ScreenStateMonitor {
    private Context context;
    private ScreenStateListener listener;
    private ScreenReceiver receiver;

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();  // 是用来检测用户是否滑动或作出解锁的动作
    }

    public final void setListener(ScreenStateListener listener) {
        this.listener = listener;
    }

    public ScreenStateMonitor(Context context) {
        this.context = context;
        this.receiver = new ScreenReceiver();
    }

    public final void register() {
        // The filter is rebuilt on each register call, while the same receiver instance is reused,
        // which lets unregister match it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);  // 是用来检测用户是否滑动或作出解锁的动作
        this.context.registerReceiver(receiver, filter);
    }

    public final void unregister() {
        // On Android, unregistering a receiver that is not registered throws
        // IllegalArgumentException, so this should only follow register.
        this.context.unregisterReceiver(receiver);
    }

    private final class ScreenReceiver extends BroadcastReceiver {
        private String lastAction = null;

        @Override
        public final void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            // Each filtered action maps to exactly one callback. Actions outside the filter are
            // never delivered here.
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                listener.onUserPresent();
            }
        }
    }
}
