package com.veldania.souyue.headline.mine.setting.setManage;

import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

/** Asks for the newest app version (p, channel, e); the body is an UpdateBean. Updater and UpdateChecker both ask with it. */
public final class CheckVersionRequest extends BaseRequest<HttpJsonResponse> {
    @Override
    public String path() {
        return "update/update.info.groovy";
    }

    @Override
    public int method() {
        return GET;
    }

    public void setParams() {
        addParams("p", "bikan");
        addParams("channel", AppManager.getInstance().getChannel());
        addParams("e", "android");
    }
}
