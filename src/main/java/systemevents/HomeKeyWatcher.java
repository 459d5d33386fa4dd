/*
 * Reports home key, recent-apps and screen-off events to a HomeKeyListener through a receiver
 * registered at runtime. The receiver is created only in setListener, so register and unregister
 * do nothing until setListener has been called. After registration, each broadcast is sorted by
 * action and by its reason extra into exactly one callback, or into none.
 */
package systemevents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听HOME键事件
 */
public final class HomeKeyWatcher
{
    private Context context;
    private HomeKeyListener listener;
    private SystemDialogReceiver receiver;
    private IntentFilter filter;

    public HomeKeyWatcher(Context context)
    {
        this.context = context;
        // Close-system-dialogs broadcasts carry a reason extra that separates home key from recent
        // apps. Screen-off is added as a second action.
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    public interface HomeKeyListener
    {
        void onScreenOff();

        void onHomeKey();

        void onRecentApps();
    }

    public final void setListener(HomeKeyListener listener)
    {
        this.listener = listener;
        this.receiver = new SystemDialogReceiver();
    }

    public final void register()
    {
        if (this.receiver != null)
        {
            this.context.registerReceiver(this.receiver, filter);
        }
    }

    public final void unregister()
    {
        if (this.receiver != null)
        {
            this.context.unregisterReceiver(this.receiver);
        }
    }

    final class SystemDialogReceiver extends BroadcastReceiver
    {
        /**
         * Name of the extra on close-system-dialogs broadcasts. Only the homekey and recentapps
         * values lead to a callback.
         */
        final String keyReason = "reason";
        final String valueGlobalActions = "globalactions";
        final String valueRecentApps = "recentapps";
        final String valueHomeKey = "homekey";

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // A close-dialogs broadcast with no reason, or with any other reason such as
            // globalactions, produces no callback.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            {
                String reason = intent.getStringExtra(keyReason);
                if (reason != null)
                {
                    // A null listener silences callbacks while the receiver stays registered.
                    if (listener != null)
                    {
                        if (reason.equals(valueHomeKey))
                        {
                            listener.onHomeKey();
                        }
                        else if (reason.equals(valueRecentApps))
                        {
                            listener.onRecentApps();
                        }
                    }
                }
            }

            // This is checked separately from the branch above. Since a broadcast carries a single
            // action, at most one callback fires per broadcast.
            if (action.equals(Intent.ACTION_SCREEN_OFF)){
                if (listener != null)
                {
                    listener.onScreenOff();
                }
            }
        }
    }
}
