/*
 * Request for the device-token update endpoint: path() returns a URL built from Http.HOST() when
 * the object is created, and parse() returns the response body unchanged.
 */
package com.veldania.souyue.headline.push;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public final class UpdateDeviceTokenRequest extends BaseRequest
{
	private String url = Http.HOST() + "im/update.device.token.groovy";
	
	@Override
	public String path() {
		return url;
	}

	@Override
	public Object parse(HttpJsonResponse httpJsonResponse) {
		return httpJsonResponse.getBody();
	}

}
