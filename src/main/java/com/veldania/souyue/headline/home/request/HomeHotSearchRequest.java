/*
 * Fetches the search-box text and returns the body's content member as a string.
 */
package com.veldania.souyue.headline.home.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

public class HomeHotSearchRequest extends BaseRequest<String> {

	@Override
	public String path() {
		return "search/searchbox.content.groovy";
	}

	@Override
	public String parse(HttpJsonResponse response) {
		// Only the content member is read; the rest of the body is ignored.
		return response.getBody().get("content").getAsString();
	}

}
