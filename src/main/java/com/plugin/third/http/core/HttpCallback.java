package com.plugin.third.http.core;

/**
 * http-callback
 *
 */
public abstract class HttpCallback {
	/**
	 * </p>
	 * 成功回调
	 * </p>
	 * 
	 * @param lastResp
	 */
	public void onSuccess(HttpResponse2 lastResp) {

	}

}
