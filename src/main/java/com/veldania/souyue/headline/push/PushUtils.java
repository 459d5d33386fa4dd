/*
 * Picks and drives the device's push service: MiPush where the build fingerprint, brand or
 * manufacturer mentions Xiaomi, JPush elsewhere except Huawei, where initJPush stops it. Pause,
 * resume, registration-ID lookup and the channel number use the same Xiaomi test, so the ID and
 * the channel come from one service. JPush tags are set asynchronously: a success is cached in
 * jpushTags, and a failure while connected schedules a Handler retry one minute later.
 */
package com.veldania.souyue.headline.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.net.http.core.Http;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PushUtils {
    public static final String TAG = "PushUtils";
    public static final String JPUSH_TAG = "SOUYUE_JPush";
    public static final String MI_TAG = "SOUYUE_MiPush";
    private static final int SET_JPUSH_TAGS = 0;
    private static final int SET_PUSH_ALIGN = 1;

    /**
     * Holds the tag set the JPush callback last reported as applied. It starts empty, and
     * addJPushTag extends it.
     */
    private static Set<String> jpushTags = new HashSet<>();

    /**
     * Sends MiPush SDK log output to logcat under MI_TAG; setTag is ignored.
     */
    public static LoggerInterface getMiPushLoggerInterface() {
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
            }
            @Override
            public void log(String content, Throwable t) {
                Log.d(MI_TAG, content, t);
            }
            @Override
            public void log(String content) {
                Log.d(MI_TAG, content);
            }
        };
        return newLogger;
    }

    /**
     * 仅在主进程里初始化MiPush
     * @param context
     * @return
     */
    private static boolean shouldInitMiPush(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        boolean z ;
        // Matches only a running process with this pid and exactly the package name, the default
        // name of the app's main process; any other process gets false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                z = true;
                return z;
            }
        }
        z = false;
        return z;
    }

    public static void initMiPush(Context context) {
        // Non-Xiaomi devices are unregistered from MiPush and skip the rest.
        if(!isXiaoMi()) {
            MiPushClient.unregisterPush(context);
            return;
        }
        if (shouldInitMiPush(context)) {
            // Unsubscribes every topic other than Http.getMiPushTopic(), so only the current topic
            // stays subscribed after it changes.
            List<String> topics = MiPushClient.getAllTopic(context);
            for(String topic : topics) {
                if(!topic.equals(Http.getMiPushTopic())) {
                    MiPushClient.unsubscribe(context, topic, null);
                }
            }
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            Log.d(TAG, "initMiPush(context) ====");
        }
        // On Xiaomi devices, topic subscription and logger setup run in every process, not only
        // the main one.
        miPushSubscribeTopic(context, Http.getMiPushTopic());
        Logger.setLogger(context, getMiPushLoggerInterface());
    }

    public static void miPushSubscribeTopic(Context context, String topic) {
        MiPushClient.subscribe(context, topic, null);
    }

    public static void initJPush(Context context) {
        // Xiaomi and Huawei devices stop JPush and skip the rest.
        if(isXiaoMi() || isHuaWei()) {
            JPushInterface.stopPush(context);
            return;
        }
        //设置推送日志打印
        JPushInterface.setDebugMode(Http.isTest());
        JPushInterface.init(context);
        //检查极光推送被停止后再启动
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);   //恢复推送
        }
        Log.d(TAG, "initJPush(context) ====");
        // Replaces all JPush tags with the single tag from Http.getJPushTag().
        setSingleJPushTag(context, Http.getJPushTag());
    }

    public static void setJPushTag(final Context context, Set<String> tags) {
        // Tags that JPush rejects as invalid are dropped before sending.
        Set<String> set = JPushInterface.filterValidTags(tags);
        TagAliasCallback tagAliasCallback = new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                // On code 0 the callback's tag set becomes the cached jpushTags.
                if(responseCode == 0) {    //成功
                    Log.d(JPUSH_TAG, "souyue setTags successful");
                    jpushTags = tags;
                } else {
                    Log.d(JPUSH_TAG, "souyue setTags error code : " + responseCode);
                    if (ConnectionManager.getInstance().isNetworkConnected()) {
                        // The retry runs after 60000 ms (one minute) on a Handler bound to the
                        // Looper of the thread running this callback. It resets the single
                        // Http.getJPushTag() tag, not the set passed in, and it is skipped when
                        // offline.
                        PushCallbackHandler pushHandler = new PushCallbackHandler();
                        Message message = pushHandler.obtainMessage();
                        message.obj = context;
                        message.what = SET_JPUSH_TAGS;
                        pushHandler.sendMessageDelayed(message, 60000);
                    }
                }
                Log.d(JPUSH_TAG, "souyue tags : " + tags.toString());
            }
        };
        JPushInterface.setTags(context, set, tagAliasCallback);
    }

    public static void setSingleJPushTag(final Context context, String string) {
        Set<String> tags = new HashSet<>();
        tags.add(string);
        setJPushTag(context, tags);
    }

    /**
     * Adds to the cached set and resends the whole set, keeping earlier tags; before any success
     * only the new tag is sent.
     */
    public static void addJPushTag(final Context context, String string) {
        jpushTags.add(string);
        setJPushTag(context, jpushTags);
    }

    /**
     * Replaces all tags with the two fixed default tags.
     */
    public static void setDefaultJPushTag(final Context context) {
        Set<String> tags = new HashSet<>();
        tags.add("souyue_jpush");
        tags.add("souyue_jpush_test");
        setJPushTag(context, tags);
    }

    private static boolean isXiaoMi(){
        String xiaomi = "xiaomi";
        // Lowercasing with Locale.ROOT keeps matching independent of the device language; isHuaWei
        // checks fingerprint and brand only, not manufacturer.
        return Build.FINGERPRINT.toLowerCase(Locale.ROOT).contains(xiaomi)
                || Build.BRAND.toLowerCase(Locale.ROOT).contains(xiaomi)
                || Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(xiaomi);
    }

    private static boolean isHuaWei(){
        String huawei = "huawei";
        return Build.FINGERPRINT.toLowerCase(Locale.ROOT).contains(huawei)
                || Build.BRAND.toLowerCase(Locale.ROOT).contains(huawei);
    }

    public static void setPushAlias(final Context context) throws Exception{
    }

    /**
     * Returns the MiPush ID on Xiaomi and the JPush ID elsewhere; any exception is logged and
     * yields null.
     */
    public static String getPushRegID(Context context) {
        String  regID = null;
        try {
            if(isXiaoMi()){
                regID = MiPushClient.getRegId(context);
            }else {
                regID = JPushInterface.getRegistrationID(context);
            }
        } catch (Exception e) {
            Log.e(TAG, "PushUtil getPushRegID Exception !!!!");
        }
        return regID;
    }

    public static boolean isUploadPushRegID() {
        return true;
    }

    public static int getPushChannel() {
        // 1 means MiPush (Xiaomi) and 2 means JPush; this is uploaded as pushChannel next to the
        // ID from getPushRegID.
        int pushChannel = 2;
        if(isXiaoMi()){
            pushChannel = 1;
        }
        return pushChannel;
    }


    /**
     * Runs delayed JPush retries: msg.what selects the action and msg.obj carries the Context.
     */
    private static class PushCallbackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_JPUSH_TAGS:
                    setSingleJPushTag((Context) msg.obj, Http.getJPushTag());
                    break;
                case SET_PUSH_ALIGN:
                    try {
                        setPushAlias((Context) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public static class InitPushHandler extends Handler {

        WeakReference<Context> mReference;

        public InitPushHandler(Context context){
            mReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 runs initJPush and then initMiPush on the application context; each makes
            // its own device check, so one message sets up whichever service applies. Other values
            // are ignored.
            if(msg.what == 0) {
                initJPush(MyApplication.getApp());
                initMiPush(MyApplication.getApp());
            }
        }
    }

    /**
     * Xiaomi pauses MiPush and other devices stop JPush; resumePush reverses the same choice and
     * resumes JPush only when it is stopped.
     */
    public static void stopPush(Context context) {
        if (isXiaoMi()) {
            MiPushClient.pausePush(context, null);
        } else {
            JPushInterface.stopPush(context);
        }
    }

    public static void resumePush(Context context) {
        if (isXiaoMi()) {
            MiPushClient.resumePush(context, null);
        } else {
            if (JPushInterface.isPushStopped(context)) {
                JPushInterface.resumePush(context);
            }
        }
    }
}
