/*
 * Requests the child entries of a subscription group and parses the response body element into a
 * list of HomeGroupChild with Gson.
 */
package com.veldania.souyue.headline.home.request;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.bean.HomeGroupChild;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import java.util.List;

public class HomeGroupChildRequest extends BaseRequest<List<HomeGroupChild>> {
	
	@Override
	public String path() {
		return "/subscribe/group.children.groovy";
	}
	
	public void setParams(String groupId){
		// The group id is sent as the groupId parameter and is also attached as the id key-value
		// tag.
		addParams("groupId", groupId);
    	addKeyValueTag("id", groupId);
	}
	
	@Override
	public List<HomeGroupChild> parse(HttpJsonResponse response) {
		// The anonymous TypeToken keeps the generic list type, so Gson builds HomeGroupChild
		// elements rather than generic maps.
		return gson().fromJson(response.getBodyElement(), new TypeToken<List<HomeGroupChild>>(){}.getType());
	}

}
