/*
 * Builds and sends the reply-list request for one comment: setCommentId stores the id, and
 * fetchComment adds it with operFlag 3 to one reused ReplyListRequest and returns the Http
 * observable of the parsed CommentBean.
 */
package com.veldania.souyue.headline.detail.comment;

import com.veldania.souyue.headline.net.http.core.Http;

import app.login.ReplyAddRequest;
import rx.Observable;

public final class CommentFetcher {
	private String commentId;

	private final ReplyListRequest replyListRequest;
	private ReplyAddRequest sessionHelper;

	public CommentFetcher() {
		replyListRequest = new ReplyListRequest();
		sessionHelper = new ReplyAddRequest();
	}

	/**
	 * 获取评论
	 */
	public Observable<CommentBean> fetchComment() {
		replyListRequest.addParams("commentId", commentId);
		replyListRequest.addParams("operFlag", "3");
		return Http.getInstance().doRequest(replyListRequest);
	}

	/**
	 * 设置评论id
	 */
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

}
