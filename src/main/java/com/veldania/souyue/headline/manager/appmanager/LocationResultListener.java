/*
 * GPS callback that stores a successful location fix in shared preferences for later reads. Each
 * fix writes latitude, longitude, city and province under fixed keys, replacing any earlier
 * values.
 */
package com.veldania.souyue.headline.manager.appmanager;

import com.veldania.souyue.headline.common.utils.PreferenceUtils;

import com.veldania.souyue.headline.utils.gps.GPSUtils;
import com.veldania.souyue.headline.utils.gps.LocationInfo;

/**
 * @ClassName: LocationResultListener
 * @Description: 位置改变的回调
 */
final class LocationResultListener implements GPSUtils.LocationListener {

    final ProcessInitializer initializer;

    LocationResultListener(ProcessInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final void onLocationChanged(int status, String msg, LocationInfo locationInfo) {
        String.format("location listener status = %d,msg = %s", status, msg);

        // Only status 0 with a non-null result counts as a fix, so any other status leaves the
        // stored location as it was.
        if (status == 0 && locationInfo != null) {

            String.format("location latitude = %f,longtude = %f",
                          locationInfo.latitude, locationInfo.longitude);

            // Coordinates are stored as their decimal string form, so readers must parse them back
            // to numbers.
            PreferenceUtils.getInstance().putString("KEY_LAT", locationInfo.latitude + "");

            PreferenceUtils.getInstance()
                .putString("KEY_LNG", locationInfo.longitude + "");

            PreferenceUtils.getInstance()
                .putString("KEY_CITY", locationInfo.city);

            PreferenceUtils.getInstance()
                .putString("KEY_PROVINCE", locationInfo.province);
        }
    }

}
