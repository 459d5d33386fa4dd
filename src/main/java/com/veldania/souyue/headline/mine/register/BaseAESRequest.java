/*
 * Base for requests that send their fields inside one encrypted parameter. Subclasses put their
 * own fields into paramsMap, may call addLoginParams for device and location fields, and must call
 * addAllParams last. That call adds app, user and network fields, drops empty values, serializes
 * the map to JSON, encrypts it with AesHelper and sends the result as "bk_c". Anything put into
 * paramsMap after that point is not included.
 */
package com.veldania.souyue.headline.mine.register;

import android.text.TextUtils;

import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.common.utils.AesHelper;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class BaseAESRequest<T> extends BaseRequest<T> {

    /**
     * Collects the fields that addAllParams encrypts. It is an instance field, so it keeps its
     * entries across repeated setParams calls on the same request.
     */
    protected HashMap<String, String> paramsMap = new HashMap<String, String>();

    @Override
    protected boolean enableCommonParams() {
        // Returns false, turning the base class's common parameters off for these requests.
        return false;
    }

    /**
     * Adds device and location fields to the map; it does not encrypt or send anything itself.
     */
    protected void addLoginParams(){
        paramsMap.put("mac",AppManager.getInstance().getMacAddr());
        paramsMap.put("imsi",AppManager.getInstance().getSIMNum());
        paramsMap.put("uuid",AppManager.getInstance().getUUID());
        paramsMap.put("deviceInfo",AppManager.getInstance().getDeviceInfo());
        // Read from the valiNo file; gives "" if the file cannot be read.
        paramsMap.put("valiNo",LoginParamsUtils.readValiNoFile());
        paramsMap.put("province",PreferenceUtils.getInstance().getString("KEY_PROVINCE", ""));
        paramsMap.put("city",PreferenceUtils.getInstance().getString("KEY_CITY",""));
        paramsMap.put("lat",PreferenceUtils.getInstance().getString("KEY_LAT", ""));
        paramsMap.put("log",PreferenceUtils.getInstance().getString("KEY_LNG", ""));
        paramsMap.put("modelType", AppManager.getInstance().getDeviceMoudle());// 设备型号
        paramsMap.put("systemVc", AppManager.osVersion);// 系统版本信息

    }
    /**
     * Must run after every other put into paramsMap, because the map is serialized only once, at
     * the end of this method.
     */
    protected void addAllParams(){
        paramsMap.put("vc",AppManager.getInstance().getAppVersionName());
        paramsMap.put("token", UserManager.getInstance().getUser().getToken());
        paramsMap.put("appName",AppManager.getInstance().getAppName());
        paramsMap.put("state",""+AppManager.getInstance().getSimState());
        paramsMap.put("imei",AppManager.getInstance().getDeviceId());
        // Writes "lat" with the same preference value that addLoginParams stores.
        paramsMap.put("lat",PreferenceUtils.getInstance().getString("KEY_LAT", ""));
        paramsMap.put("long",PreferenceUtils.getInstance().getString("KEY_LNG", ""));
        paramsMap.put("ct",PreferenceUtils.getInstance().getString("KEY_CITY",""));
        paramsMap.put("pv", PreferenceUtils.getInstance().getString("KEY_PROVINCE", ""));
        paramsMap.put("netType",ConnectionManager.getInstance().getCurrentNetworkType());
        paramsMap.put("channel",AppManager.getInstance().getChannel());
        Set<Map.Entry<String, String>> entries = paramsMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        // Drops entries whose value is null or "". For example, with KEY_CITY unset, both "city"
        // and "ct" are left out of the JSON.
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (TextUtils.isEmpty(next.getValue())) {
                iterator.remove();
            }
        }
        addParams("bk_c",AesHelper.encrypt(gson().toJson(paramsMap)));
    }


}
