/*
 * Builds a new map on each call and reads the current token, so a change of user shows up on the
 * very next request.
 */
package com.veldania.souyue.headline.net.http.base;

import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.user.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters sent with every request that keeps enableCommonParams(): the user's token and the
 * app's identity.
 */
public final class CommonParams
{
    private CommonParams()
    {
    }

    public static Map<String, String> getParams()
    {
        HashMap<String, String> params = new HashMap<>();
        String token = UserManager.getInstance().getToken();
        // When there is no token yet, the key is left out rather than sent empty.
        if (token != null)
        {
            params.put("token", token);
        }
        // These three are put even when null, and BaseRequest.getReqMaps() drops null values when
        // it merges them.
        params.put("vc", AppManager.getInstance().getVersionCode());
        params.put("appName", AppManager.getInstance().getAppName());
        params.put("channel", AppManager.getInstance().getChannel());
        return params;
    }
}
