package request.aly;

import android.content.Context;

import java.util.List;

import u.aly.av_2;
import u.aly.cm;
import u.aly.u_2;
import u.aly.w_2;

/**
 * Limits the data sent to the server according to a policy from 0 to 3.
 * Policies 1, 2 and 3 use a send interval of 4, 8 or 24 hours and strip
 * parts of the session body; policy 0 disables the limit.
 */
public final class SendPolicy implements u_2 {
	/**
	 * Gets a SendPolicy instance.
	 * @param context
	 * @return Instance of a SendPolicy.
	 */
    public synchronized static SendPolicy get(Context context) {
        // The stored config is read only on first creation. Later changes arrive through
        // a(onlineConfig).
        if (instance == null) {
            instance = new SendPolicy();

            cm configureStore = cm.a(context);
            cm.a_2 localConfig = configureStore.b();
            // The fallback of 0 leaves the limit disabled.
            int p = localConfig.a(0);
            instance.setPolicy(p);
        }
        return instance;
    }

    /**
     * Applies policy on the specific session data.
     * @param session the specific session data.
     * @param context
     */
    public void apply(av_2 session, Context context) {
        // Policies 1 and 3 only null out fields. Policy 2 also replaces the contents of
        // session.b.c with a single entry.
        if (this.policy == 1) {
            session.b.i = null;
            session.b.a = null;
            session.b.b = null;
            session.b.h = null;

        } else if (this.policy == 2) {
            session.b.c.clear();
            List<av_2.o_2> actives = session.b.c;
            av_2.o_2 activeTicker = new av_2.o_2();
            // The entry starts now and ends intervalMs later. For example, c = 1000 gives d =
            // 61000.
            activeTicker.b = w_2.c(context);
            activeTicker.c = System.currentTimeMillis();
            activeTicker.d = activeTicker.c + this.intervalMs;
            activeTicker.e = this.intervalMs;
            actives.add(activeTicker);
            session.b.i = null;
            session.b.a = null;
            session.b.b = null;
            session.b.h = null;
        } else if (this.policy == 3) {
            // Policy 3 sets the list itself to null rather than clearing it.
            session.b.c = null;
            session.b.i = null;
            session.b.a = null;
            session.b.b = null;
            session.b.h = null;
        }
    }
    
    /**
     * Gets the send interval of the current policy.
     * @return the interval in milliseconds, 0 if no policy is set.
     */
    public long getIntervalMs() {
        long ms = 0;
        switch (this.policy) {
        case 1:
            // 14400000 ms is 4 h, 28800000 ms is 8 h and 86400000 ms is 24 h.
            ms = 14400000;
            break;
        case 2:
            ms = 28800000;
            break;
        case 3:
            ms = 86400000;
            break;
        default:
            ms = 0;
        }
        return ms;
    }

    public boolean isEnabled() {
        return this.policy != 0;
    }

    private SendPolicy() {
        this.policy = 0;
        // intervalMs is the entry length used by policy 2. It is not the send interval returned by
        // getIntervalMs.
        this.intervalMs = 60000;
    }

    private void setPolicy(int policy) {
        // Values outside 0..3 are ignored, and the previous policy stays.
        if (policy >= 0 && policy <= 3) {
            this.policy = policy;
        }
    }

    private static SendPolicy instance = null;
    private final long intervalMs;
    private int policy;

    @Override
    public void a(cm.a_2 onlineConfig) {
        setPolicy(onlineConfig.a(0));
    }
}
