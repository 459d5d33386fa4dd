/*
 * Builds the registration POST request. setParams fills the inherited paramsMap with account
 * fields, channel and device info from AppManager, the stored location from preferences, and a
 * DES-encrypted device-and-SMS payload, then calls addAllParams. parse maps the response body to a
 * User with Gson.
 */
package com.veldania.souyue.headline.mine.register;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.utils.DesUtil;
import com.veldania.souyue.headline.utils.DeviceUtil;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;

import org.json.JSONObject;

/**
 *
 * 注册数据请求参数
 *
 */
class RegisterRequest extends BaseAESRequest<User> {

    /**
     * Set when the object is constructed from Http.HOST() plus the endpoint path.
     */
    private String URL = Http.HOST() + "user/register.groovy";

    @Override
    public String path() {
        return URL;
    }

    @Override
    public int method() {
        return POST;
    }

    @Override
    public User parse(HttpJsonResponse response) {
        JsonObject jsonBody = response.getBody();
        // Gson fills User fields whose names match keys in the body JSON.
        return gson().fromJson(jsonBody, User.class);
    }

    /**
     *
     * 提交注册的参数
     * @param account
     * @param password
     * @param validate
     * @param city
     * @param province
     * @param sms_content 短信内容
     */
    public void setParams(String account, String password, String validate,String city, String province, String sms_content) {
        paramsMap.put("account", account);
        paramsMap.put("password", password);
        paramsMap.put("channel", AppManager.getInstance().getChannel());
        paramsMap.put("deviceInfo", AppManager.getInstance().getDeviceInfo());
        // valiNo is read from a file through LoginParamsUtils, not from the arguments.
        paramsMap.put("valiNo", LoginParamsUtils.readValiNoFile());
        paramsMap.put("validate", validate);
        // Location values come from stored preferences and fall back to "" when a key was never
        // saved.
        paramsMap.put("province", PreferenceUtils.getInstance().getString("KEY_PROVINCE",""));
        paramsMap.put("city", PreferenceUtils.getInstance().getString("KEY_CITY",""));
        paramsMap.put("lat", PreferenceUtils.getInstance().getString("KEY_LAT",""));
        paramsMap.put("log", PreferenceUtils.getInstance().getString("KEY_LNG",""));
        paramsMap.put("modelType",AppManager.getInstance().getDeviceMoudle()); //设备机型
        paramsMap.put("systemVc",AppManager.osVersion); //系统版本
        // Holds the output of getSMSInfo, which is "" if building or encrypting the payload threw.
        paramsMap.put("_d",getSMSInfo(sms_content));
        // Must come after every put so that all the entries above are included.
        addAllParams();

    }


    /**
     * 获取短信注册信息
     *
     * @return
     */
    private String getSMSInfo(String sms_content) {
        String key = "CHANGEME";

        // Builds {"device": <device ids>, "sms": <content>}, serializes it, and DES-encrypts the
        // string with key. Any exception is printed, and "" is returned instead.
        JSONObject json1 = new JSONObject();
        JSONObject json2 = DeviceUtil.getDeviceIds(MyApplication.getApp());
        String content = "";
        try {
            json1.put("device", json2);
            json1.put("sms", sms_content);
            String input = json1.toString();
            content = DesUtil.encryptDES(input, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

}
