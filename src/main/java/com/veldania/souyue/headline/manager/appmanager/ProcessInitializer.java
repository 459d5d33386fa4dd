/*
 * Runs third-party setup only in the app's main process, since each extra Android process of the
 * app starts its own runtime and would otherwise repeat it. The current process is identified by
 * matching its pid against the list of running app processes, and its name is compared with the
 * package name.
 */
package com.veldania.souyue.headline.manager.appmanager;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.drawee.view.FrescoConfig;
import com.tencent.smtt.sdk.QbSdk;

import java.util.List;

/**
 * 
 * @ClassName: ProcessInitializer
 * @Description: 根据Android进程的名称不同来区分不同的进程，来进行不同的初始化工作
 * 
 */
public class ProcessInitializer {
    public static final String TAG = ProcessInitializer.class.getSimpleName();

    /**
     * 
     * @Title: init
     * @Description: 初始化
     * @return void 返回类型
     */
    public static void init(Context context) {
        String packageName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pList = activityManager
                .getRunningAppProcesses();
        String processName = null;

        // Stops at the first entry whose pid matches; if none matches, processName stays null and
        // setup is skipped.
        for (ActivityManager.RunningAppProcessInfo info : pList) {
            if (info.pid == myPid) {
                processName = info.processName;
                break;
            }
        }
        // A secondary process named with a suffix after the package name fails this equality test
        // and gets no setup.
        Boolean isMainProcess = processName != null
                && processName.equals(packageName);
        if (isMainProcess) {

            // 初始化fresco
            FrescoConfig.initFresco(context);

            // x5核心
            QbSdk.initX5Environment(context, null);
        }
    }

}
