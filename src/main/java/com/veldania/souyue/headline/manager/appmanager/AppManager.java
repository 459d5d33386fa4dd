/*
 * Keeps app and device facts in one place. A single eager instance caches the version name,
 * version code and channel on the first init, and the version and channel getters call init, so
 * the values are filled on demand. Telephony and ANDROID_ID lookups return an empty string in
 * place of null. A static flag records network availability at the last init or refresh. The
 * activity list holds weak references, so it does not by itself keep a screen alive.
 */
package com.veldania.souyue.headline.manager.appmanager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.veldania.souyue.headline.BuildConfig;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.manager.connection.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

/**
 * What the app tells the server about itself and the device (version, channel, ids), the stack of
 * open activities, and the network checks screens make before an action.
 */
public final class AppManager
{
    public static final String os = "android";
    public static final String osName = "android";
    public static final String osVersion = Build.VERSION.RELEASE;
    public static final String systemVc = String.valueOf(Build.VERSION.SDK_INT);
    public static final String deviceName = Build.MODEL;

    private static final String APP_NAME = "bikan";
    /**
     * getUuid stores the generated id under this preference key; renaming the key makes every
     * install generate a new id.
     */
    private static final String KEY_UUID = "DEVICE_UUID";

    private static final AppManager instance = new AppManager();

    /**
     * Starts true, so actions are allowed before the first init or refresh has run.
     */
    private static boolean sNetworkAvailable = true;
    private static int sMode;

    /**
     * Oldest first: addActivity appends, so the last element is the screen added most recently.
     */
    private final LinkedList<WeakReference<Activity>> mActivityStack = new LinkedList<>();

    private String mVersionName;
    private int mVersionCode;
    private String mChannel;

    private AppManager()
    {
    }

    public static AppManager getInstance()
    {
        return instance;
    }

    private static Context ctx()
    {
        return MyApplication.getApp();
    }

    /**
     * Reads the package's version and channel once; refreshes the network state.
     */
    public static synchronized void init()
    {
        // mVersionName doubles as the done flag: once it is set, later calls skip the package
        // lookups. Because the method is static and synchronized, two threads cannot both run the
        // lookup.
        if (instance.mVersionName == null)
        {
            // The build's values are written first, so a failed lookup below still leaves usable
            // values.
            instance.mVersionName = BuildConfig.VERSION_NAME;
            instance.mVersionCode = BuildConfig.VERSION_CODE;
            instance.mChannel = BuildConfig.FLAVOR;
            try
            {
                PackageManager pm = ctx().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(ctx().getPackageName(), 0);
                // The version code is taken from the package only together with a non-null name,
                // so the pair always comes from one source.
                if (pi.versionName != null)
                {
                    instance.mVersionName = pi.versionName;
                    instance.mVersionCode = pi.versionCode;
                }
                ApplicationInfo ai = pm.getApplicationInfo(ctx().getPackageName(), PackageManager.GET_META_DATA);
                // String.valueOf is used because meta-data can hold a number; for example, an
                // integer 100 becomes "100".
                if (ai.metaData != null && ai.metaData.get("UMENG_CHANNEL") != null)
                {
                    instance.mChannel = String.valueOf(ai.metaData.get("UMENG_CHANNEL"));
                }
            }
            catch (Exception e)
            {
                // keep the build's values
            }
        }
        // Runs on every call, so each version or channel getter also refreshes the cached network
        // flag.
        refresh();
    }

    public static void refresh()
    {
        sNetworkAvailable = NetworkUtils.isNetworkAvailable(ctx());
    }

    /**
     * 0 = the app is in front (normal mode).
     */
    public static void setMode(int mode)
    {
        sMode = mode;
    }

    public static boolean isNetworkAvailable(Context context)
    {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context)
    {
        return isNetworkAvailable(context);
    }

    public static boolean checkNetwork(Context context)
    {
        return isNetworkAvailable(context);
    }

    /**
     * An action that needs the server is allowed only with a network (as of the last refresh/init).
     */
    public static boolean isActionAllowed(Context context)
    {
        // Both the cached flag and a live check must be true. If refresh last saw no network, this
        // stays false after the network returns, until refresh or init runs again.
        return sNetworkAvailable && isNetworkAvailable(context);
    }

    public static boolean isVersionBig(String first, String second)
    {
        return AppManagerUtils.isVersionBig(first, second);
    }

    public static boolean isNewerVersion(String first, String second)
    {
        return AppManagerUtils.isVersionBig(first, second);
    }

    public String getAppName()
    {
        return APP_NAME;
    }

    public String getChannel()
    {
        init();
        return mChannel;
    }

    public String getAppVersionName()
    {
        init();
        return mVersionName;
    }

    public String getVersionName()
    {
        return getAppVersionName();
    }

    public String getAppVersion()
    {
        return getAppVersionName();
    }

    public String getCurrentVersion()
    {
        return getAppVersionName();
    }

    public int getAppVersionCode()
    {
        init();
        return mVersionCode;
    }

    public String getVersionCode()
    {
        return String.valueOf(getAppVersionCode());
    }

    private TelephonyManager tm()
    {
        return (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getCarrier()
    {
        // If the telephony service is null, the call on it throws NullPointerException, which this
        // catch turns into an empty string.
        try
        {
            String name = tm().getNetworkOperatorName();
            return name == null ? "" : name;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public String getIMSI()
    {
        return getCarrier();
    }

    public String getImei()
    {
        String id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getDeviceId()
    {
        return getImei();
    }

    /**
     * Android hides the real MAC address from apps; this is the value it reports.
     */
    public String getMac()
    {
        return "02:00:00:00:00:00";
    }

    public String getMacAddr()
    {
        return getMac();
    }

    public String getImsi()
    {
        try
        {
            String op = tm().getSimOperator();
            return op == null ? "" : op;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public String getSIMNum()
    {
        return getImsi();
    }

    /**
     * A random id made once per install.
     */
    public synchronized String getUuid()
    {
        // An empty stored value means no id yet, so a new random UUID is made and saved and later
        // calls return it. synchronized keeps two threads from making two different ids.
        String uuid = PreferenceUtils.getString(KEY_UUID, "");
        if (uuid.length() == 0)
        {
            uuid = UUID.randomUUID().toString();
            PreferenceUtils.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    public String getUUID()
    {
        return getUuid();
    }

    public String getDeviceInfo()
    {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public String getModelType()
    {
        return Build.MODEL;
    }

    public String getDeviceMoudle()
    {
        return getModelType();
    }

    public int getState()
    {
        try
        {
            // Any exception reports SIM_STATE_UNKNOWN instead of being thrown to the caller.
            return tm().getSimState();
        }
        catch (Exception e)
        {
            return TelephonyManager.SIM_STATE_UNKNOWN;
        }
    }

    public int getSimState()
    {
        return getState();
    }

    /**
     * Open activities, oldest first; fed by MyApplication's lifecycle callbacks.
     */
    public LinkedList<WeakReference<Activity>> getActivityStack()
    {
        // Returns the live list itself, not a copy, without locking; hold this instance's lock
        // while iterating it.
        return mActivityStack;
    }

    public synchronized void addActivity(Activity activity)
    {
        mActivityStack.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity)
    {
        for (Iterator<WeakReference<Activity>> it = mActivityStack.iterator(); it.hasNext(); )
        {
            Activity a = it.next().get();
            // Also drops entries whose activity has been garbage-collected, so every removal also
            // prunes the list.
            if (a == null || a == activity)
            {
                it.remove();
            }
        }
    }

    /**
     * Settings' "version" row: checks the server for a newer version (fromType as in Updater, 2 =
     * asked by the user, who is told when there is none).
     */
    public void showPage(int fromType)
    {
        // Each call builds a new Updater, so this class keeps no update state between checks.
        new com.veldania.souyue.headline.manager.appmanager.update.Updater().checkVersion(fromType);
    }

    public boolean isAppRunning()
    {
        // True as soon as any reference still points to an activity, even one that is finishing.
        for (WeakReference<Activity> ref : mActivityStack)
        {
            if (ref.get() != null)
            {
                return true;
            }
        }
        return false;
    }

    public synchronized void finishAll()
    {
        // Iterating a copy means removals made during finish() cannot disturb this loop.
        for (WeakReference<Activity> ref : new LinkedList<>(mActivityStack))
        {
            Activity a = ref.get();
            if (a != null && !a.isFinishing())
            {
                a.finish();
            }
        }
        // Clearing after the loop empties the list at once instead of waiting for each activity to
        // remove itself.
        mActivityStack.clear();
    }
}
