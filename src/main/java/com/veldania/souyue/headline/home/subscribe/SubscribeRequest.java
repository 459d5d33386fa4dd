/*
 * Supplies BaseRequest with the relative path of the category-list endpoint and the Gson Type used
 * to parse its response into a CateListBody.
 */
package com.veldania.souyue.headline.home.subscribe;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.subscribe.bean.CateListBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.lang.reflect.Type;

public class SubscribeRequest extends BaseRequest<CateListBody>{

	private final String URL = "subscribe/subscribe.cate.list.groovy";

	public SubscribeRequest() {

	}

	@Override
	public String path() {
		return URL;
	}

	@Override
	public Type getTypeToken() {
		// The anonymous TypeToken subclass keeps CateListBody as a runtime Type, which the erased
		// generic parameter of the base class cannot provide.
		return new TypeToken<CateListBody>() {
		}.getType();
	}
}
