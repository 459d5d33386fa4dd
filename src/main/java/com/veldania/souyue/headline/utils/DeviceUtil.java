/*
 * Gathers the identifiers AppManager holds into one JSON object for a registration request, and
 * converts dp to pixels.
 */
package com.veldania.souyue.headline.utils;

import android.content.Context;

import com.veldania.souyue.headline.manager.appmanager.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device identifiers sent with a registration, and dp conversion.
 */
public final class DeviceUtil
{
    private DeviceUtil()
    {
    }

    public static JSONObject getDeviceIds(Context context)
    {
        JSONObject json = new JSONObject();
        AppManager am = AppManager.getInstance();
        // With org.json, putting a null value removes the key instead of storing JSON null, so an
        // identifier AppManager lacks simply leaves its key out.
        try
        {
            json.put("imei", am.getImei());
            json.put("imsi", am.getImsi());
            json.put("mac", am.getMac());
            json.put("uuid", am.getUuid());
            json.put("model", am.getModelType());
        }
        catch (JSONException e)
        {
            // keys and values are plain strings
        }
        return json;
    }

    public static int dip2px(Context context, float dp)
    {
        // Adding 0.5 before the truncating cast rounds to nearest: 7 dp at density 1.5 is 10.5,
        // plus 0.5 is 11.0, giving 11 where plain truncation would give 10.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
