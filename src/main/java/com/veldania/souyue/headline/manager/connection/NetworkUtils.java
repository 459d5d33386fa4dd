/*
 * Static helpers that query the system ConnectivityManager about its active network. One reports
 * whether any network is available, and the other maps that network to a ConnectionManager.NetType
 * value.
 */
package com.veldania.souyue.headline.manager.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public final class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // A null context yields false, so the service lookup is never attempted.
        if (context == null) {
            return false;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isAvailable();
    }

    /**
     * get current net type by ConnectionManager
     *
     * @return ConnectionManager.NetType type
     */
    public static ConnectionManager.NetType getNetType(Context cxt) {
        ConnectivityManager conMan = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = conMan.getActiveNetworkInfo();

        // No active network means NONE. A mobile network is then split by its extra info, wifi
        // maps to WIFI, and every other network type stays NONE.
        if (mNetworkInfo == null) {
            return ConnectionManager.NetType.NONE;
        }

        int nType = mNetworkInfo.getType();
        ConnectionManager.NetType result = ConnectionManager.NetType.NONE;
        try {
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                // Only an extra info of "cmnet", in any letter case, gives CMNET, and any other
                // mobile value gives CMWAP. An exception here, such as from getExtraInfo returning
                // null, falls through to the catch and gives NONE.
                if ("cmnet".equals(mNetworkInfo.getExtraInfo().toLowerCase(Locale.getDefault()))) {
                    result = ConnectionManager.NetType.CMNET;
                } else {
                    result = ConnectionManager.NetType.CMWAP;
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                result = ConnectionManager.NetType.WIFI;
            }

        } catch (final Exception ex) {
            result = ConnectionManager.NetType.NONE;
        }
        return result;
    }
}
