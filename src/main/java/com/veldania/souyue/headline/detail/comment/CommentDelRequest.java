/*
 * Builds the delete-comment call. setParams adds the document, the comment and two fixed values.
 * path points at comment.del.groovy under the configured host, and parse hands back the JSON body
 * unchanged.
 */
package com.veldania.souyue.headline.detail.comment;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

/**删除用户自己的评论请求
 */
public class CommentDelRequest extends BaseRequest<JsonObject> {
	/**
	 * The host is read once, when the instance is created.
	 */
	private String url = Http.HOST() +
			"comment/comment.del.groovy";
	public static final int DEVICE_COME_FROM    = 3;

	public void setParams(String docType,String docId, String commentId) {
		addParams("docType", docType);
		addParams("docId", docId);
		addParams("commentId",commentId);
		addParams("actionTargetType","1");
		addParams("operFlag",String.valueOf(DEVICE_COME_FROM));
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
