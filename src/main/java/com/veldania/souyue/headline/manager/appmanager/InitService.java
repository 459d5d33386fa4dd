package com.veldania.souyue.headline.manager.appmanager;

import android.app.IntentService;
import android.content.Intent;

import com.veldania.souyue.headline.manager.connection.ConnectionManager;

/**
 * Start-up work off the main thread (started by AppIniter): reads the app's version/channel and
 * starts watching the network; stops itself when done.
 */
public class InitService extends IntentService
{
    public InitService()
    {
        super("InitService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        AppManager.init();
        ConnectionManager.init();
    }
}
