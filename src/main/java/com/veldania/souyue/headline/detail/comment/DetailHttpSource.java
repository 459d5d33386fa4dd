/*
 * Gathers the detail page's comment, reply and favorite network calls behind paired methods. Each
 * set method stores its arguments in one long-lived request object. The matching do method hands
 * that same object to the shared Http instance and returns the Observable it produces. A set call
 * must come before its do call, and the same object is reused for every later call of that kind.
 */
package com.veldania.souyue.headline.detail.comment;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.common.request.CommentReplyRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

public class DetailHttpSource {

	/**
	 * There is one instance per request kind, created along with this source, so each request's
	 * url captures Http.HOST() at that moment.
	 */
	private DetailCommentRequest mDetailCommentRequest = new DetailCommentRequest();
	private CommentAddRequest mCommentAddRequest = new CommentAddRequest();
	private DetailFavoriteRequest mDetailFavoriteRequest = new DetailFavoriteRequest();
	private FavoriteCancelRequest mFavoriteCancelRequest = new FavoriteCancelRequest();

	private CommentReplyRequest mCommentReplyRequest = new CommentReplyRequest();
	private ReplyListRequest mReplyListRequest =  new ReplyListRequest();

	/**
	 * The argument order is docId, then docType, matching DetailCommentRequest.setParams.
	 */
	public void setCommentParams(String docId,String docType,
	                             String srpId,String keyword,String lastSortNum){
		mDetailCommentRequest.setParams(docId,docType,srpId,keyword,lastSortNum);
	}

	public Observable<JsonObject> doCommentRequest(){
		return Http.getInstance().doRequest(mDetailCommentRequest);
	}

	public void setFavoriteParams(String docType,
	                          String docId,
	                          String srpId,
	                          String keyword){
		mDetailFavoriteRequest.setParams(docType, docId, srpId, keyword);
	}

	public Observable<HttpJsonResponse> doFavoriteRequest(){
		return Http.getInstance().doRequest(mDetailFavoriteRequest);
	}

	public void setFavoriteCancelParams(String docType, String docId) {
		mFavoriteCancelRequest.setParams(docType,docId);
	}


	public Observable<HttpJsonResponse> doFavoriteCancelRequest() {
		return Http.getInstance().doRequest(mFavoriteCancelRequest);
	}

	/**
	 * Delegates to fillParams rather than setParams. Here operFlag is supplied by the caller, not
	 * fixed as in the delete request.
	 */
	public void setCommentAddParams(String docType,String docId,
	                             String srpId,String keyword,
	                             String content,String operFlag){
		mCommentAddRequest.fillParams(docType,docId,srpId,keyword,content,operFlag);
	}
	public Observable<JsonObject> doCommentAddRequest(){
		return Http.getInstance().doRequest(mCommentAddRequest);
	}

	public void setCommentReplyParams(String docType,String docId,String content,String commentId) {
		mCommentReplyRequest.setParams(docType,docId,content,commentId);
	}

	public Observable<JsonObject> doCommentReplyRequest() {
		return Http.getInstance().doRequest(mCommentReplyRequest);
	}

	/**
	 * Replies are fetched by comment id alone.
	 */
	public void setReplyListParams(String commentId) {
		mReplyListRequest.setParams(commentId);
	}

	public Observable<JsonObject> doReplyRequest(){
		return Http.getInstance().doRequest(mReplyListRequest);
	}


}
