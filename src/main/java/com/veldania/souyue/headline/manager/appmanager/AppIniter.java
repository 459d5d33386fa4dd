/*
 * Startup helpers for the app. init starts InitService, gives PreferenceHelper its context and
 * unpacks the default template. initSingleProcess sets up Fresco only when the calling process is
 * the main one. It finds that out by looking up the current pid among the running processes and
 * comparing that process's name with the package name.
 */
package com.veldania.souyue.headline.manager.appmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.facebook.drawee.view.FrescoConfig;
import com.veldania.souyue.headline.common.utils.PreferenceHelper;
import com.veldania.souyue.headline.common.utils.TemplateUtils;

public class AppIniter {
	public static final String TAG = AppIniter.class.getSimpleName();


     /*
     *
     * 这个方法会启动一个 service，并初始化 CommSharePreference 和默认模板
     *
     */
	public void init(Context context) {

		Intent intent = new Intent(context, InitService.class);
		context.startService(intent);

		//CommSharePreference 的初始化
		PreferenceHelper.getInstance().setContext(context);

		// This runs on every init call, right after the preference helper receives its context.
		TemplateUtils.defaultUnzipTemplate();
	}

	public void initFromActivity(final Activity context) {
	}

	public void initSingleProcess(Context applicationContext) {
		//fresco 只在主进程初始化，其他进程不做多次初始化
		if (isCurrentProcess(applicationContext, applicationContext.getPackageName())) {

			// A secondary process named, for example, "pkg:remote" differs from the package name
			// "pkg", so it skips Fresco.
			FrescoConfig.initFresco(applicationContext);
		}

	}


	/**
	 * 检查当前进程名是否与给定的进程名相同
	 *
	 * @return true if the current process has the given name.
	 */
	private boolean isCurrentProcess(Context context, String processName) {
		// A null name, meaning the pid was not found, counts as no match.
		String currentProcess = getCurProcessName(context);
		if (currentProcess != null && currentProcess.equals(processName))
			return true;
		else
			return false;
	}

	private String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();

		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Returns the name of the first process entry whose pid equals ours. If none matches, the
		// method returns null.
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {

				return appProcess.processName;
			}
		}
		return null;
	}
}
