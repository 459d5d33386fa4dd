/*
 * Builds the home news list request on the shared list request type, with one full and one reduced
 * parameter set.
 */
package com.veldania.souyue.headline.home.request;

import com.veldania.souyue.headline.commonlist.request.BaseListRequest;

public class HomeListRequest extends BaseListRequest {

	@Override
	public String path() {
		return "webdata/homepage.news.groovy";
	}

	/**
	 * Full form: sends srpId and keyword along with category and lastId, and sends the code under
	 * the name indexId.
	 */
	public void setParams(String srpId, String keyword, String category, String code, String lastId) {
		addParams("srpId", srpId);
		addParams("keyword", keyword);
		addParams("category", category);
		addParams("lastId", lastId);
		addParams("indexId", code);
	}

	/**
	 * Reduced form of setParams without srpId or keyword; category, lastId and code (as indexId)
	 * are sent the same way.
	 */
	public void setParamsForHome(String category, String code, String lastId) {
		addParams("category", category);
		addParams("lastId", lastId);
		addParams("indexId", code);
	}
}
