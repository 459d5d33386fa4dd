/*
 * Implements the comment source with one long-lived request object per operation, all built in the
 * constructor. Each setter writes parameters into its request object. Each do method hands that
 * same object to the shared Http singleton and returns the resulting Observable. Because the
 * objects are reused, parameters stay in place between calls until a setter overwrites them.
 * Reply-list fetching exists only on this class and not on the interface.
 */
package com.veldania.souyue.headline.detail.video.data;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.common.request.CommentReplyRequest;
import com.veldania.souyue.headline.commonlist.request.CancleCollectReq;
import com.veldania.souyue.headline.detail.comment.CommentAddRequest;
import com.veldania.souyue.headline.detail.comment.DetailCommentRequest;
import com.veldania.souyue.headline.detail.comment.DetailFavoriteRequest;
import com.veldania.souyue.headline.detail.comment.ReplyListRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

public class VideoDetailDataSourceImpl implements ICommentHttpSource{

    /**
     * Only the constructor assigns these fields, so every setter and do pair works on the same
     * instance for the life of this source.
     */
    private DetailCommentRequest mDetailCommentRequest;
    private CommentAddRequest mCommentAddRequest;
    private DetailFavoriteRequest mDetailFavoriteRequest;
    private CommentReplyRequest mCommentReplyRequest;
    private ReplyListRequest mReplyListRequest;
    private CancleCollectReq mCancleCollectReq;

    public VideoDetailDataSourceImpl(){
        mDetailCommentRequest = new DetailCommentRequest();
        mCommentAddRequest = new CommentAddRequest();
        mDetailFavoriteRequest = new DetailFavoriteRequest();
        mCommentReplyRequest = new CommentReplyRequest();
        mReplyListRequest = new ReplyListRequest();
        mCancleCollectReq = new CancleCollectReq();
    }

    @Override
    public void setCommentParams(String docId, String docType, String srpId, String keyword, String lastSortNum) {
        // Arguments are forwarded in the order this method receives them, docId first, which
        // differs from the favorite and reply setters.
        mDetailCommentRequest.setParams(docId,docType,srpId,keyword,lastSortNum);
    }

    @Override
    public Observable<JsonObject> doCommentRequest() {
        return Http.getInstance().doRequest(mDetailCommentRequest);
    }

    @Override
    public void setFavoriteParams(String docType, String docId, String srpId, String keyword) {
        mDetailFavoriteRequest.setParams(docType, docId, srpId, keyword);
    }

    @Override
    public Observable<HttpJsonResponse> doFavoriteRequest() {
        return Http.getInstance().doRequest(mDetailFavoriteRequest);
    }

    @Override
    public void setCommentAddParams(String docType, String docId, String srpId, String keyword, String content,
			String operFlag) {
		// The comment-add request is filled through fillParams, with all six values passed through
		// in order.
		mCommentAddRequest.fillParams(docType, docId, srpId, keyword, content, operFlag);
	}

	@Override
	public Observable<JsonObject> doCommentAddRequest() {
		return Http.getInstance().doRequest(mCommentAddRequest);
	}

	@Override
	public void setCommentReplyParams(String docType, String docId, String content, String commentId) {
		mCommentReplyRequest.setParams(docType, docId, content, commentId);
	}

	@Override
	public Observable<JsonObject> doCommentReplyRequest() {
		return Http.getInstance().doRequest(mCommentReplyRequest);
	}

	@Override
	public void setUnFavoriteParams(String docType, String docId, String srpId, String keyword) {
		// Only docId and docType are forwarded, and in the reverse order to this method's
		// signature. srpId and keyword are ignored, and the fixed values "", 1 and 3 are passed in
		// their place.
		mCancleCollectReq.setParamsForOpenFlag(docId, docType, "", 1, 3);
	}

	@Override
	public Observable<HttpJsonResponse> doCancelFavoriteRequest() {
		return Http.getInstance().doRequest(mCancleCollectReq);
	}

	/**
	 * This method is not on ICommentHttpSource, so callers need this concrete type. Call it before
	 * doReplyRequest.
	 */
	public void setReplyListParams(String commentId) {
		mReplyListRequest.setParams(commentId);
	}

    public Observable<JsonObject> doReplyRequest() {
        return Http.getInstance().doRequest(mReplyListRequest);
    }

}
