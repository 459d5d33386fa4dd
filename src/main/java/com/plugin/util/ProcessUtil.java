/*
 * Decides whether the current process is the one that hosts PluginManagerProvider. isPluginProcess
 * finds this process's name by matching its pid among the running app processes. It compares that
 * name with the provider's declared process name from the package manager and stores the answer in
 * a static field, so later calls skip the lookup. isHostPluginProcess runs the same check with the
 * context from HostContextProvider.
 */
package com.plugin.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Build;

import com.plugin.core.HostContextProvider;
import com.plugin.core.manager.PluginManagerProvider;

import java.util.Iterator;
import java.util.List;

/**
 * ProcessUtil
 */

public final class ProcessUtil {

    /**
     * Null means not yet computed; once set, the answer is reused for every later context passed
     * in.
     */
    private static Boolean cachedResult = null;

    public static boolean isPluginProcess(Context context) {
        if (cachedResult == null) {
            // Stays empty when no running process has this pid.
            String processName = "";
            final ActivityManager myManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> runningProcesses =
                    myManager.getRunningAppProcesses();
            Iterator<RunningAppProcessInfo> iterator = runningProcesses.iterator();
            while (iterator.hasNext()) {
                RunningAppProcessInfo runningProcesse = iterator.next();
                if (runningProcesse.pid == android.os.Process.myPid()) {
                    processName = runningProcesse.processName;
                    break;
                }
            }
            String pluginProcessName = getPluginProcessName(context);
            cachedResult = processName.equals(pluginProcessName);
        }
        return cachedResult;
    }

    public static boolean isHostPluginProcess() {
        return isPluginProcess(HostContextProvider.getContext());
    }

    /**
     * get the name of the process that PluginManagerProvider runs in
     */
    private static String
            getPluginProcessName(Context context) {
        // Returned empty when the SDK level is below 9 or the provider component cannot be found.
        String processName = "";
        try {
            if (Build.VERSION.SDK_INT >= 9) {
                ProviderInfo providerInfo = context.getPackageManager().getProviderInfo(
                        new ComponentName(context, PluginManagerProvider.class),
                        0);
                processName = providerInfo.processName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return processName;
    }
}
