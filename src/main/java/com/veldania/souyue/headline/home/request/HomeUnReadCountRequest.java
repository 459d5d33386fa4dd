/*
 * Fetches the count of unread reminders.
 */
package com.veldania.souyue.headline.home.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

public class HomeUnReadCountRequest extends BaseRequest<Integer> {

	@Override
	public String path() {
		return "im/news.remind.groovy";
	}

	@Override
	public Integer parse(HttpJsonResponse response) {
		// Any failure while reading noRead, such as the field being missing, yields 0 instead of
		// an error, so callers cannot tell zero unread from an unreadable reply.
		int um = 0;
		try {
			um = response.getBody().get("noRead").getAsInt();
		} catch (Exception e) {
		}
		return um;
	}
}
