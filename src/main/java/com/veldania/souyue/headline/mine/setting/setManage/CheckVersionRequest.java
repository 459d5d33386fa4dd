package com.veldania.souyue.headline.mine.setting.setManage;

import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

/** The version check of Updater: the same question as UpdateInfoRequest, with its parameters set here. */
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
