/*
 * Serves the comment, favorite, unfavorite, reply and reply-list HTTP calls for gallery news. It
 * keeps one request object per operation, all created in the constructor and reused. Each
 * set...Params call only fills the matching request. The paired do... call then sends it through
 * the shared Http instance and returns an rx Observable, so parameters must be set before the
 * request is made. Because the objects are reused, parameters persist until they are set again.
 */
package com.veldania.souyue.headline.gallerynews.comment;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.common.request.CommentReplyRequest;
import com.veldania.souyue.headline.commonlist.request.CancleCollectReq;
import com.veldania.souyue.headline.detail.comment.CommentAddRequest;
import com.veldania.souyue.headline.detail.comment.DetailCommentRequest;
import com.veldania.souyue.headline.detail.comment.DetailFavoriteRequest;
import com.veldania.souyue.headline.detail.comment.ReplyListRequest;
import com.veldania.souyue.headline.detail.video.data.ICommentHttpSource;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

public class GalleryCommentDataSource implements ICommentHttpSource
{
	/**
	 * Each request field is shared by one setter and one do... method for the life of this source.
	 */
	private DetailCommentRequest mDetailCommentRequest;
	
	private CommentAddRequest mCommentAddRequest;
	
	private DetailFavoriteRequest mDetailFavoriteRequest;
	
	private CommentReplyRequest mCommentReplyRequest;
	
	private ReplyListRequest mReplyListRequest;
	
	private CancleCollectReq mCancleCollectReq;

	/**
	 * All six requests are created up front so no do... call finds a null field.
	 */
	public GalleryCommentDataSource()
	{
		mDetailCommentRequest = new DetailCommentRequest();
		mCommentAddRequest = new CommentAddRequest();
		mDetailFavoriteRequest = new DetailFavoriteRequest();
		mCommentReplyRequest = new CommentReplyRequest();
		mReplyListRequest = new ReplyListRequest();
		mCancleCollectReq = new CancleCollectReq();
	}

	@Override
	public void setCommentParams(String srcType, String docId, String action,
								 String pageSize, String pageIndex)
	{
		// Parameters are stored only; nothing is sent until doCommentRequest.
		mDetailCommentRequest.setParams(srcType, docId, action, pageSize, pageIndex);
	}

	@Override
	public Observable<JsonObject> doCommentRequest()
	{
		// Sends whatever parameters were last set on the comment request.
		return Http.getInstance().doRequest(mDetailCommentRequest);
	}

	@Override
	public void setFavoriteParams(String docType, String url, String title, String js)
	{
		mDetailFavoriteRequest.setParams(docType, url, title, js);
	}

	@Override
	public Observable<HttpJsonResponse> doFavoriteRequest()
	{
		// Unlike the comment calls, favorite results come back as HttpJsonResponse.
		return Http.getInstance().doRequest(mDetailFavoriteRequest);
	}

	@Override
	public void setCommentAddParams(String srcType, String docId, String action,
									String commentData, String replyId, String intUpId)
	{
		// The add request is filled through fillParams rather than setParams.
		mCommentAddRequest.fillParams(srcType, docId, action, commentData, replyId, intUpId);
	}

	@Override
	public Observable<JsonObject> doCommentAddRequest()
	{
		return Http.getInstance().doRequest(mCommentAddRequest);
	}

	@Override
	public void setCommentReplyParams(String srcType, String docId,
									  String commentData, String replyId)
	{
		mCommentReplyRequest.setParams(srcType, docId, commentData, replyId);
	}

	@Override
	public Observable<JsonObject> doCommentReplyRequest()
	{
		return Http.getInstance().doRequest(mCommentReplyRequest);
	}

	@Override
	public void setUnFavoriteParams(String action, String docId, String notifyId, String replyUid)
	{
		// Only docId and action are forwarded, in swapped order, along with an empty string and
		// the fixed values 1 and 3; notifyId and replyUid are not passed on.
		mCancleCollectReq.setParamsForOpenFlag(docId, action, "", 1, 3);
	}

	@Override
	public Observable<HttpJsonResponse> doCancelFavoriteRequest()
	{
		return Http.getInstance().doRequest(mCancleCollectReq);
	}

	public void setReplyListParams(String replyId)
	{
		// Fills the reply-list request with the reply id; doReplyRequest then sends it.
		mReplyListRequest.setParams(replyId);
	}

	public Observable<JsonObject> doReplyRequest()
	{
		return Http.getInstance().doRequest(mReplyListRequest);
	}

}
