package so.raw.daemon;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import daemon.DaemonStarter;

/**
 * Keeps one action in private preferences so it can be replayed later, even after the process
 * restarts.
 */
public class DaemonManager {
    public final static String PREFS_NAME = DaemonManager.class.getName();

    private static DaemonManager INSTANCE = new DaemonManager();

    private DaemonAction currentAction;

    private DaemonManager() {
    }

    public static DaemonManager getInstance() {
        return INSTANCE;
    }

    public final void start(Context ctx) {
        // If schedule() never ran, the defaults apply: type 0 matches no case, so nothing is
        // launched.
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.currentAction = new DaemonAction(
                sp.getInt("DaemonManager_type", 0),
                new ComponentName(ctx, sp.getString("DaemonManager_classname", ""))
        );
        Intent intent = new Intent();
        intent.setComponent(this.currentAction.componentName);
        // Only these three type codes launch anything; any other value is ignored without error.
        switch (this.currentAction.type) {
            case 687:
                // Replayed from a receiver or job context, never an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
                break;
            case 672:
                ctx.sendBroadcast(intent);
                break;
            case 324:
                ctx.startService(intent);
                break;

        }
    }

    /**
     * Saves the action before scheduling so start() can read it later. Returns true only when
     * JobScheduler was used.
     */
    public static boolean schedule(Context context, int timeStep, DaemonAction action) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt("DaemonManager_type", action.type)
                .putString("DaemonManager_classname", action.componentName.getClassName())
                .apply();

        // JobScheduler exists from API 21; older devices use the native daemon starter instead.
        if (Build.VERSION.SDK_INT >= 21) {
            JobInfo.Builder builder = new JobInfo.Builder(729976608,
                    new ComponentName(context.getPackageName(), DaemonService.class.getName()));
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Runs every 60 000 ms. A persisted job survives reboot, which needs the
            // RECEIVE_BOOT_COMPLETED permission.
            builder.setPeriodic(60 * 1000);
            builder.setPersisted(true);
            // cancelAll drops every job of this app, not only this id, before the new one is
            // scheduled.
            scheduler.cancelAll();
            scheduler.schedule(builder.build());
            return true;
        } else {
            String testURL = "http://null.gg";
            DaemonStarter.startDaemon(context, JWakeUpService.class, 60, testURL);
        }

        return false;
    }

    /**
     * Pairs a launch type code with the target component.
     */
    public final static class DaemonAction {
        int type;
        ComponentName componentName;

        public DaemonAction(int type, ComponentName componentName) {
            this.type = type;
            this.componentName = componentName;
        }

        @Override
        public final String toString() {
            return new StringBuilder()
                    .append("Action{")
                    .append("type=").append(this.type)
                    .append(", componentName=").append(this.componentName)
                    .append("}")
                    .toString();
        }
    }
}
