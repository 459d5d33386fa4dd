/*
 * Each start command passes this service to DaemonManager's start and then stops the service at
 * once; binding is not offered.
 */
package so.raw.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * API 21 以下由 DaemonStarter 定时唤起：每次唤起重放 DaemonManager 保存的动作。
 */
public class JWakeUpService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DaemonManager.getInstance().start(this);
        // Stopping by startId ends the service only if no newer start command has arrived since
        // this one.
        stopSelf(startId);
        // START_NOT_STICKY keeps the system from recreating the service after a kill unless a new
        // start is sent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
