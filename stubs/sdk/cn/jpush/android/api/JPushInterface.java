// Stand-in for cn.jpush.android.api.JPushInterface (JPush SDK, not served): keeps the push state locally; init() gives a local registration id, tags are accepted as set.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    /** Broadcast JPush sends to the app's receiver for a custom message, the message text in EXTRA_MESSAGE. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** Registration id the "server" gave; tests may set it. Empty until init. */
    public static String registrationId = "";
    public static boolean stopped;
    public static boolean debug;
    public static Set<String> tags = new LinkedHashSet<String>();

    public static void setDebugMode(boolean on) { debug = on; }

    public static void init(Context context) {
        if (registrationId == null || registrationId.length() == 0)
            registrationId = "jpush-" + Integer.toHexString(context.getPackageName().hashCode());
    }

    public static void stopPush(Context context) { stopped = true; }

    public static void resumePush(Context context) { stopped = false; }

    public static boolean isPushStopped(Context context) { return stopped; }

    public static String getRegistrationID(Context context) { return registrationId; }

    public static Set<String> filterValidTags(Set<String> in) {
        Set<String> out = new LinkedHashSet<String>();
        if (in != null) for (String t : in) if (t != null && t.matches("[\\w@#$*:+-]{1,40}")) out.add(t);
        return out;
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags = new LinkedHashSet<String>(newTags);
        if (callback != null) callback.gotResult(0, null, tags);
    }

    public static void onResume(Context context) { }

    public static void onPause(Context context) { }
}
