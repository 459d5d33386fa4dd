package com.veldania.souyue.headline;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.veldania.souyue.headline.manager.appmanager.AppIniter;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.appmanager.CurrentActivityHolder;
import com.veldania.souyue.headline.manager.appmanager.GlobalErrorHandler;
import com.veldania.souyue.headline.manager.appmanager.ProcessInitializer;
import com.veldania.souyue.headline.push.PushChannelHelper;

import hotfix.HotFixManager;

import rx.plugins.RxJavaPlugins;

/**
 * The application (manifest: .MyApplication). getApp() is set before anything else runs; onCreate
 * runs the app's own initialisers and tracks the open activities for AppManager and
 * CurrentActivityHolder.
 */
public class MyApplication extends Application
{
    private static MyApplication app;

    public static MyApplication getApp()
    {
        return app;
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        app = this;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        app = this;
        try
        {
            RxJavaPlugins.getInstance().registerErrorHandler(new GlobalErrorHandler());
        }
        catch (IllegalStateException e)
        {
            // one handler per process; an earlier instance registered it
        }
        registerActivityLifecycleCallbacks(new ActivityTracker());
        AppManager.init();
        // main process: Fresco and the X5 web core. On a JVM host (no native library dir) SoLoader
        // gets an empty one, so Fresco starts without native libraries instead of failing.
        if (getApplicationInfo().nativeLibraryDir == null)
        {
            getApplicationInfo().nativeLibraryDir = getDir("lib", MODE_PRIVATE).getPath();
        }
        ProcessInitializer.init(this);
        // InitService, the per-user preferences' context, the default detail template
        new AppIniter().init(this);
        // push channels (JPush, MiPush, Huawei) and the hot-fix patches of this version
        new PushChannelHelper.PushInitHandler(this).sendEmptyMessage(0);
        HotFixManager.getInstance().init(this);
    }

    /**
     * Keeps AppManager's activity stack and the current (resumed) activity up to date.
     */
    private static final class ActivityTracker implements ActivityLifecycleCallbacks
    {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
            AppManager.getInstance().addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
            CurrentActivityHolder.getInstance().setActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
            AppManager.getInstance().removeActivity(activity);
        }
    }
}
