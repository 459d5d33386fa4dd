/*
 * Builds the guest token request to user/token.groovy: it opts out of the usual common parameters,
 * sends device and app details from AppManager and DisplayUtils, then merges the common parameters
 * in itself, minus the token.
 */
package com.veldania.souyue.headline.common.request;

import android.content.Context;

import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.CommonParams;
import com.veldania.souyue.headline.common.utils.DisplayUtils;

/**
 * 获取token
 * 使用的参数和其他的有所不同
 */
public class GuestTokenRequest extends BaseRequest {

    /**
     * Opts out of common parameters here, because setParams copies CommonParams in by hand so it
     * can drop the token entry.
     */
    @Override
    protected boolean enableCommonParams() {
        return false;
    }

    @Override
    public String path() {
        return "user/token.groovy";
    }

    public void setParams(Context context) {
        addParams("app_version", AppManager.getInstance().getAppVersionName());
        addParams("app_version_code", AppManager.getInstance().getAppVersionCode() + "");
        addParams("carrier", AppManager.getInstance().getIMSI());
        addParams("os", AppManager.osName);
        addParams("os_version", AppManager.osVersion);
        addParams("resolution", DisplayUtils.getResolution(context));
        addParams("device_name", AppManager.deviceName);
        addParams("imei", AppManager.getInstance().getDeviceId());
        addParams("mac", AppManager.getInstance().getMacAddr());
        addParams("imsi", AppManager.getInstance().getSIMNum());
        addParams("uuid", AppManager.getInstance().getUUID());
        addParams("deviceInfo", AppManager.getInstance().getDeviceInfo());
        // putAll runs after the device fields, so a common parameter with the same key replaces
        // the value set above.
        getReqMaps().putAll(CommonParams.getParams());
        // Removing after the merge ensures that no token key copied from CommonParams is sent with
        // this request.
        getReqMaps().remove("token");
    }
}
