/*
 * Singleton that decides whether session data is due by comparing the current time with store.j(),
 * and records the chosen send value in lastSend. a sets maxAge and delay from a cm.a_2 config. get
 * calls a once with the stored config, and a can be called again with a new config to change them.
 */
package request.aly;

import android.content.Context;

import u.aly.by;
import u.aly.cm;
import u.aly.u_2;
import u.aly.x_2;

/**
 * 根据距上次记录时间的间隔决定是否发送session数据，并计算发送延迟
 */
public final class SessionPolicy implements u_2 {

    /**
     * 获取实例。
     * @param context
     * @return 此类唯一实例.
     */
    public synchronized static SessionPolicy get(Context context, x_2 store) {
        if (instance == null) {
            instance = new SessionPolicy(context, store);

            cm configStore = cm.a(context);
            cm.a_2 config = configStore.b();
            instance.a(config);
        }

        return instance;
    }

    /**
     * 距离store记录的时间超过间隔时返回true，并计算发送延迟。
     * @return 应当发送时返回true, 否则返回false.
     */
    public boolean shouldSend() {
        // If analytics.g() or store.e() returns true, nothing is sent, however much time has
        // passed.
        if (this.analytics.g()) {
            return false;
        }

        if (this.store.e()) {
            return false;
        } else {
            // Example: with maxAge at its 15-day default, 20 days since store.j() takes the first
            // branch; 2 days takes the second branch with lastSend 0; under 1.5 days nothing is
            // sent.
            long duration = System.currentTimeMillis() - this.store.j();

            if (duration > this.maxAge) {

                String sessionId = by.a(this.context);

                // lastSend is whatever d_2.a returns for the configured delay and the session ID
                // from by.a; callers read it through getLastSend.
                this.lastSend = com.umeng.analytics.d_2.a(this.delay, sessionId);
                this.lastCheck = duration;
                return true;
            } else if (duration > defaultMinInterval) {
                this.lastSend = 0;
                this.lastCheck = duration;
                return true;
            }
        }

        return false;
    }

   private SessionPolicy(Context context, x_2 publisher) {
        this.context = context;
        this.analytics = com.umeng.analytics.i_2.a(context);
        this.store = publisher;
    }

    public long getLastSend() {
        return this.lastSend;
    }

    @Override
    public void a(cm.a_2 onlineConfig) {
        // Passes 1296000000 to onlineConfig.a, the same figure as defaultMaxAge.
        this.maxAge = onlineConfig.a(1296000000L);
        int sgap = onlineConfig.b(0);
        // A zero gap falls back to a_2.k when k lies between 1 and 1800000, otherwise to
        // defaultDelay; for example, k = 5000 gives a delay of 5000, and k = 0 gives 10000.
        if (sgap == 0) {
            if (com.umeng.analytics.a_2.k > 0 && com.umeng.analytics.a_2.k <= 1800000) {
                this.delay = com.umeng.analytics.a_2.k;
            } else {
                this.delay = this.defaultDelay;
            }
        } else {
            this.delay = sgap;
        }
    }

    private long defaultMaxAge = 1296000000;// 15天
    private long defaultMinInterval = 129600000; // 1.5天
    private static SessionPolicy instance = null;
    private long maxAge = defaultMaxAge;
    private int sessionGap = 1800000;
    private int defaultDelay = 10000;
    private int delay = defaultDelay;
    private Context context;
    private com.umeng.analytics.i_2 analytics;
    private x_2 store;
    private long lastSend = 0;
    private long lastCheck = 0;
}
