/*
 * Splash-settings request; its only customization is the server path it targets.
 */
package com.veldania.souyue.headline.common.admoudle;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

public final class SplashRequest extends BaseRequest {

	@Override
	public String path() {
		return "webdata/splash.screen.groovy";
	}

}
