/*
 * Base for requests that fill their own parameter map. Subclasses fill params with addDeviceParams
 * and addUserParams. addUserParams then drops empty entries, serialises whatever the map holds to
 * JSON, AES-encrypts it and adds it as the single parameter bk_c. Anything put into params after
 * that call is therefore not sent.
 */
package com.veldania.souyue.headline.mine.register;

import android.text.TextUtils;

import com.veldania.souyue.headline.common.utils.AesHelper;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ParamsRequest<T> extends BaseRequest<T> {
    /**
     * Plain values collected here; they leave the request only when addUserParams encrypts the
     * whole map.
     */
    protected HashMap<String, String> params = new HashMap<>();

    @Override
    protected boolean enableCommonParams() {
        return false;
    }

    protected final void addDeviceParams() {
        params.put("mac", AppManager.getInstance().getMac());
        params.put("imsi", AppManager.getInstance().getImsi());
        params.put("uuid", AppManager.getInstance().getUuid());
        params.put("deviceInfo", AppManager.getInstance().getDeviceInfo());
        params.put("valiNo", LoginParamsUtils.readValiNoFile());
        params.put("province", PreferenceUtils.getInstance().getString("KEY_PROVINCE", ""));
        params.put("city", PreferenceUtils.getInstance().getString("KEY_CITY", ""));
        params.put("lat", PreferenceUtils.getInstance().getString("KEY_LAT", ""));
        // Longitude goes under "log" here and under "long" in addUserParams; both read KEY_LNG.
        params.put("log", PreferenceUtils.getInstance().getString("KEY_LNG", ""));
        params.put("modelType", AppManager.getInstance().getModelType());
        params.put("systemVc", AppManager.systemVc);
    }

    protected final void addUserParams() {
        params.put("vc", AppManager.getInstance().getVersionCode());
        params.put("token", UserManager.getInstance().getUser().getToken());
        params.put("appName", AppManager.getInstance().getAppName());
        params.put("state", AppManager.getInstance().getState() + "");
        params.put("imei", AppManager.getInstance().getImei());
        // If addDeviceParams ran first, this overwrites "lat" with the same stored value.
        params.put("lat", PreferenceUtils.getInstance().getString("KEY_LAT", ""));
        params.put("long", PreferenceUtils.getInstance().getString("KEY_LNG", ""));
        params.put("ct", PreferenceUtils.getInstance().getString("KEY_CITY", ""));
        params.put("pv", PreferenceUtils.getInstance().getString("KEY_PROVINCE", ""));
        params.put("netType", ConnectionManager.getInstance().getCurrentNetworkType());
        params.put("channel", AppManager.getInstance().getChannel());
        // Removing through the iterator avoids a ConcurrentModificationException.
        // TextUtils.isEmpty drops both null and empty values, so an unset province stored as "" is
        // not sent.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next().getValue())) {
                iterator.remove();
            }
        }
        // The whole map is encrypted, including the device values if addDeviceParams ran before
        // this call.
        addParams("bk_c", AesHelper.encrypt(gson().toJson(params)));
    }
}
