/*
 * Requests the subscription category list and turns the response body into a list of GroupMoudle
 * objects.
 */
package com.veldania.souyue.headline.net.http.demo;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import java.util.List;

public class SubscribeCateList extends BaseRequest<List<GroupMoudle>> {
	@Override
	public String path() {
		return "subscribe/subscribe.cate.list.groovy";
	}

	@Override
	public List<GroupMoudle> parse(HttpJsonResponse response) {
		// The TypeToken subclass keeps the generic List<GroupMoudle> type that erasure would lose,
		// so Gson builds GroupMoudle elements rather than maps.
		List<GroupMoudle> list = gson().fromJson(response.getBodyElement(),
				new TypeToken<List<GroupMoudle>>() {
				}.getType());
		return list;
	}

}
