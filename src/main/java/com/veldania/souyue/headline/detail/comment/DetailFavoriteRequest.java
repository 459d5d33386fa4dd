/*
 * Builds the add-to-favorites call, sent as GET to favorite.add.groovy. Unlike the comment
 * requests, parse keeps the whole HttpJsonResponse rather than just its body.
 */
package com.veldania.souyue.headline.detail.comment;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

/**文章收藏请求
 */
public class DetailFavoriteRequest extends BaseRequest<HttpJsonResponse> {

	private String url = Http.HOST() +
			"favorite/favorite.add.groovy";

	public void setParams(String docType,
	                      String docId,
	                      String srpId,
	                      String keyword){

		addParams("docType",docType);
		addParams("docId",docId);
		addParams("srpId",srpId);
		addParams("keyword",keyword);
	}

	@Override
	public int method() {
		return GET;
	}

	@Override
	public String path() {
		return url;
	}

	/**
	 * Returned untouched so callers can inspect more than the body.
	 */
	@Override
	public HttpJsonResponse parse(HttpJsonResponse response){
		return response;
	}


}
