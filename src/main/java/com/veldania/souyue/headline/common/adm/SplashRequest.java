/*
 * Request to the splash screen endpoint. setParams adds platform, app name, client time, screen
 * size and channel, and must run before the request is sent.
 */
package com.veldania.souyue.headline.common.adm;

import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

public class SplashRequest extends BaseRequest {
    @Override
    public String path() {
        return "webdata/splash.screen.groovy";
    }
    public void setParams() {
        addParams("machineType", "android");
        addParams("appName", AppManager.getInstance().getAppName());
        // The time is taken on each call, so every check sends a fresh timestamp.
        addParams("clientTime", "" + System.currentTimeMillis());
        // Width and height come from DisplayUtils for the application context.
        addParams("rwidth", String.valueOf(DisplayUtils.getScreenWidth(MyApplication.getApp())));
        addParams("rheight", String.valueOf(DisplayUtils.getScreenHeight(MyApplication.getApp())));
        addParams("channel", AppManager.getInstance().getChannel());
    }
}
