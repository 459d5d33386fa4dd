/*
 * Request for the search content endpoint. It builds parameters from a keyword, srpId and click
 * source, and parses the response into a list with the body's srpInfo inserted. CommenListModel
 * reuses one instance, calling addSearchParams for the first page and addPagingParams for refresh
 * and load-more.
 */
package com.veldania.souyue.headline.home.search.commenlist;

import headline.request.BaseListRequest;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.search.bean.SrpInfo;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

public final class SearchContentRequest extends BaseListRequest{

	@Override
	public final Object parse(HttpJsonResponse response) {
		return parseList(response);
	}

	@Override
	public final String path() {
		return Http.HOST() + "search/search.content.groovy";
	}

    private String lastId = "0";

	public final void addSearchParams(String keyword,String srpId,String clickFrom){
		// An empty keyword or srpId is left out, while lastId is always added as "0" for a first
		// page.
		if(!TextUtils.isEmpty(keyword))addParams("keyword", keyword);
		if(!TextUtils.isEmpty(srpId))addParams("srpId", srpId);
		addParams("lastId", "0");
		addParams("clickFrom", clickFrom);
	}

	public final void addPagingParams(String _lastId, String _firstId, String keyword, String srpId, String clickFrom) {
		addSearchParams(keyword, srpId,clickFrom);
		// addSearchParams adds lastId "0" first; the caller's lastId is added after it.
		addParams("lastId", _lastId);
		addParams("firstId", _firstId);
	}

	@Override
	public final List<Object> parseList(HttpJsonResponse response) {
				JsonObject obj = response.getBody();
		   	    List<Object> list = super.parseList(response);
		   	    JsonElement focusList1 = obj.get("srpInfo");
				// srpInfo is read from the raw body with gson. In a list of ten items it becomes
				// the seventh of eleven, and a list of fewer than six items makes add throw
				// IndexOutOfBoundsException.
				SrpInfo info = gson.fromJson(focusList1,
						new TypeToken<SrpInfo>() {
						}.getType());
				// the srp info entry is placed at position 6 of the result list
				list.add(6,info);
		return list;
	}


}
