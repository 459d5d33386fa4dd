/*
 * Request for one comment with its replies, sent to Http.HOST() plus the reply-list script. parse
 * reads the response's comment object into a CommentBean, reads the replyList array into a list of
 * Reply and attaches that list to the bean it returns.
 */
package com.veldania.souyue.headline.detail.comment;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

public final class ReplyListRequest extends BaseRequest {

	private String requestPath;

	public ReplyListRequest() {

		requestPath = Http.HOST() + "comment/comment.reply.list.groovy";
	}

	@Override
	public String path() {
		return requestPath;
	}

	@Override
	public Object parse(HttpJsonResponse response) {
		JsonObject root = response.getBody();
		com.veldania.souyue.headline.detail.comment.CommentBean cbean = gson().fromJson(
				root.get("comment"),
				com.veldania.souyue.headline.detail.comment.CommentBean.class);
		// A missing replyList key makes Gson return null, so the bean then holds a null list.
		cbean.setReplyList((List<com.veldania.souyue.headline.detail.comment.Reply>) gson().fromJson(
				root.get("replyList"),
				new TypeToken<List<com.veldania.souyue.headline.detail.comment.Reply>>() {
				}.getType()));
		return cbean;
	}


	/**
	 * The comment whose replies are asked for (operFlag 3, as for the other comment calls).
	 */
	public void setParams(String commentId) {
		addParams("commentId", commentId);
		addParams("operFlag", "3");
	}
}
