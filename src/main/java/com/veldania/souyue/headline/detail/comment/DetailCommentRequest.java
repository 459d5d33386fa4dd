/*
 * Builds the comment-list call. The caller fills document, search and paging values through
 * setParams, the request targets comment.list.groovy under the host, and parse returns the
 * response body as a JsonObject.
 */
package com.veldania.souyue.headline.detail.comment;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

/**评论列表请求
 */
public class DetailCommentRequest extends BaseRequest<JsonObject> {

	private String url = Http.HOST() +
			"comment/comment.list.groovy";
	public DetailCommentRequest(){ }

	/**
	 * Takes docId before docType, the reverse of the delete and favorite setters. psize is always
	 * sent as "10", while lastSortNum comes from the caller on each call.
	 */
	public void setParams(String docId,String docType,
	                      String srpId,String keyword,String lastSortNum){
		addParams("docId",docId);
		addParams("docType",docType);
		addParams("srpId",srpId);
		addParams("keyword",keyword);
		addParams("lastSortNum", lastSortNum);
		addParams("psize","10");
	}

	@Override
    public String path() {
		return url;
	}

	@Override
    public JsonObject parse(HttpJsonResponse response) {
		JsonObject jsonObject = response.getBody();
		return jsonObject;
	}


}
