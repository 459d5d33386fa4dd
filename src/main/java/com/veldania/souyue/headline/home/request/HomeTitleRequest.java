/*
 * Loads the home channel list with a GET and has the base request parse the reply into a
 * HomeTitleBody through the type token.
 */
package com.veldania.souyue.headline.home.request;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.bean.HomeTitleBody;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.lang.reflect.Type;

public class HomeTitleRequest extends BaseRequest<HomeTitleBody> {

	@Override
	public String path() {
		return "subscribe/homepage.channel.list.groovy";
	}
	
	@Override
	public int method() {
		return GET;
	}

	public void setParams() {
		// The only parameter is the app's channel, read from AppManager at the moment this is
		// called.
		addParams("channel", AppManager.getInstance().getChannel());
	}

	@Override
	public Type getTypeToken() {
		return new TypeToken<HomeTitleBody>() {
		}.getType();
	}
	
	@Override
	public boolean enableOffline() {
		// Opts this request into the base request's offline handling, unlike the other requests
		// shown here.
		return true;
	}
}
