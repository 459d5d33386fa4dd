/*
 * GET request for the bottom bar data of a detail page. setParams adds the document type, keyword,
 * srp id and doc id, and parse maps the JSON body of the response into a TemplateFootData using
 * the base class's Gson.
 */
package com.veldania.souyue.headline.detail;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.common.module.TemplateFootData;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

/**
 * 详情页底栏请求
 */
public final class DetailFootRequest extends BaseRequest<TemplateFootData> {

	/**
	 * Host plus path, built once when the request object is created and returned as path.
	 */
	private String url = Http.HOST() + "detail/detail.foot.groovy";
	@Override
	public TemplateFootData parse(HttpJsonResponse response) {
		// The body is cast to JsonObject, so a body of any other JSON type throws
		// ClassCastException here.
		JsonObject json = ((JsonObject) response.getBody());
		return gson().fromJson(json, TemplateFootData.class);
	}

	@Override
	public String path() {
		return url;
	}

	@Override
	public int method() {
		return GET;
	}

	public void setParams(String docType, String keyword, String srpId, String docId) {
		addParams("docType", docType);
		addParams("keyword", keyword);
		addParams("srpId", srpId);
		addParams("docId", docId);
	}
}
