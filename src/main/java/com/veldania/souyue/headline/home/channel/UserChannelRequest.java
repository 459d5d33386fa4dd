/*
 * Builds a POST request for the user's channel list and sends the app's channel value from
 * AppManager. It also supplies a Gson TypeToken so the response is parsed into a HomeTitleBody.
 */
package com.veldania.souyue.headline.home.channel;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.bean.HomeTitleBody;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.core.Http;

import java.lang.reflect.Type;

public class UserChannelRequest extends BaseRequest<HomeTitleBody> {
	private final String url = Http.HOST() + "subscribe/my.channel.list.groovy"; // 用户频道的请求地址

	@Override
	public String path() {
		return url;
	}

	@Override
	public int method() {
		return POST;
	}

	public void setParams() {
		addParams("channel", AppManager.getInstance().getChannel());
	}

	@Override
	public Type getTypeToken() {
		// The anonymous TypeToken subclass keeps the generic type available at runtime for Gson to
		// read.
		Type type = new TypeToken<HomeTitleBody>() {
		}.getType();
		return type;
	}
}
