/*
 * Builds the user/token.groovy request from app and device details. addUserParams fills the
 * parameter map and then merges in CommonParams without its token. The class supplies the common
 * set itself and reports enableCommonParams as false.
 */
package app.login;

import android.content.Context;

import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.CommonParams;

public final class TokenRequest extends BaseRequest {

	@Override
	public String path() {
		return "user/token.groovy";
	}

	public void addUserParams(Context ctx) {
		this.addParams("app_version", AppManager.getInstance().getAppVersion());
		this.addParams("app_version_code", AppManager.getInstance().getAppVersionCode() + "");
		this.addParams("carrier", AppManager.getInstance().getCarrier());
		this.addParams("os", AppManager.os);
		this.addParams("os_version", AppManager.osVersion);
		this.addParams("resolution", DisplayUtils.getResolution(ctx));
		this.addParams("device_name", AppManager.deviceName);
		this.addParams("imei", AppManager.getInstance().getImei());
		this.addParams("mac", AppManager.getInstance().getMac());
		this.addParams("imsi", AppManager.getInstance().getImsi());
		this.addParams("uuid", AppManager.getInstance().getUuid());
		this.addParams("deviceInfo", AppManager.getInstance().getDeviceInfo());

		// Merged after the device fields, so a common parameter with the same name overwrites the
		// value set above.
		this.getReqMaps().putAll(CommonParams.getParams());
		// Removed after the merge, so this method always leaves the map without a token entry,
		// even if CommonParams supplies one.
		this.getReqMaps().remove("token");
	}

	@Override
	protected boolean enableCommonParams() {
		return false;
	}
}
