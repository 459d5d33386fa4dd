/*
 * Wraps the AMap location client in a lazily created, process-wide singleton that sends periodic
 * location fixes to one caller-supplied listener. start builds or reuses the client, configures it
 * and begins updates. The inner listener turns each AMap result into a LocationInfo or an error
 * callback. stop halts updates and drops the listener; destroy also releases the client, so the
 * next start builds a new one.
 */
package com.veldania.souyue.headline.utils.gps;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class GPSUtils {

	private Context mContext;
	private AMapLocationClient mLocationClient = null;
	private AMapLocationListener amapLocationListener = new CustomLcationListener();
	public AMapLocationClientOption mLocationOption = null;
	private LocationListener mLocationListener;
	private static GPSUtils instance;

	private GPSUtils() {
	}

	public static synchronized GPSUtils instance() {
		if (instance == null) {
			instance = new GPSUtils();
		}
		return instance;
	}

	private void init(Context context) {
		this.mContext = context.getApplicationContext();

		// The client is created once and reused by later start calls until destroy clears it.
		if (mLocationClient == null) {
			mLocationClient = new AMapLocationClient(mContext);
		}
		mLocationClient.setLocationListener(amapLocationListener);
		mLocationOption = new AMapLocationClientOption();
	}

	public void start(Context context, LocationListener listener) {
		init(context);
		this.mLocationListener = listener;

		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		mLocationOption.setNeedAddress(true);
		// This is not a one-shot request: the client keeps reporting at the interval below until
		// stop or destroy.
		mLocationOption.setOnceLocation(false);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(false);
		// AMap takes the interval in milliseconds, so 300000 means a fix about every five minutes.
		mLocationOption.setInterval(300000);
		mLocationClient.setLocationOption(mLocationOption);

		mLocationClient.startLocation();
	}

	public void stop() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stopLocation();
		}
		// Clearing the listener turns any later callback from the client into a no-op in
		// onLocationChanged.
		mLocationListener = null;
	}

	public void destroy() {
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
			// Setting the client to null lets the next start create a new one after onDestroy.
			mLocationClient = null;
		}
		mLocationListener = null;
		mContext = null;
	}

	class CustomLcationListener implements AMapLocationListener {

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null && mLocationListener != null) {
				// Error code 0 means success, and only then are the fields copied into a new
				// LocationInfo.
				if (amapLocation.getErrorCode() == 0) {
					LocationInfo info = new LocationInfo();
					// 定位类型
					info.locType = amapLocation.getLocationType();
					// 纬度
					info.latitude = amapLocation.getLatitude();
					// 经度
					info.longitude = amapLocation.getLongitude();
					// 定位精度
					info.accuracy = amapLocation.getAccuracy();
					// 1970到定位时间
					info.locTime = amapLocation.getTime();
					// 地址
					info.address = amapLocation.getAddress();
					// 国家
					info.country = amapLocation.getCountry();
					// 省
					info.province = amapLocation.getProvince();
					// 市
					info.city = amapLocation.getCity();
					// 区(县)
					info.district = amapLocation.getDistrict();
					// 街道
					info.street = amapLocation.getStreet();
					// 门牌号
					info.streetNum = amapLocation.getStreetNum();
					// 城市编码
					info.cityCode = amapLocation.getCityCode();
					// 地区编码
					info.adCode = amapLocation.getAdCode();
					// Aoi名称
					info.aoiName = amapLocation.getAoiName();
					mLocationListener.onLocationChanged(amapLocation.getErrorCode(), amapLocation.getErrorInfo(), info);
				} else {
					// 显示错误信息ErrCode是错误码，errInfo是错误信息
					Log.e("AmapError",
							"location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:"
									+ amapLocation.getErrorInfo());
					// Failures still reach the caller with the code and message but a null
					// LocationInfo, so receivers must check errCode before using the info.
					mLocationListener.onLocationChanged(amapLocation.getErrorCode(), amapLocation.getErrorInfo(), null);
				}
			}
		}

	}

	public interface LocationListener {
		void onLocationChanged(int errCode, String erroMsg, LocationInfo locationInfo);
	}
}
