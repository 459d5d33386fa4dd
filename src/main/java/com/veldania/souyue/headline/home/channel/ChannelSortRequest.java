/*
 * Builds a POST request to the channel sort endpoint, sending the new channel order as one string
 * in the "channels" parameter through setParams.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.core.Http;

public class ChannelSortRequest extends BaseRequest<String> {
	private final String URL = Http.HOST() + "subscribe/channel.sort.groovy"; // 重新排序

	@Override
	public String path() {
		return URL;
	}

	@Override
	public int method() {
		return POST;
	}

	/**
	 * 设置参数
	 *
	 * @param channels
	 */
	public void setParams(String channels) {
		super.addParams("channels", channels);
	}
}
