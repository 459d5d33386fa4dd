package daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 旧系统（无 JobScheduler）上的守护：每 intervalSeconds 秒唤起一次 serviceClass。
 * url is the page the native daemon opened after an uninstall; no such daemon runs here, so it is not used.
 */
public final class DaemonStarter {
    public static void startDaemon(Context context, Class<?> serviceClass, int intervalSeconds, String url) {
        PendingIntent pi = PendingIntent.getService(context, 0, new Intent(context, serviceClass),
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalSeconds * 1000L,
                intervalSeconds * 1000L, pi);
    }
}
