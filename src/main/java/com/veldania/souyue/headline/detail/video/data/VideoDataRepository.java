/*
 * Implements VideoDataApi with one request object per pair of operations. Each method that takes
 * arguments only writes parameters into a request field, and a matching method without arguments
 * hands that same field to the shared Http instance and returns its Observable. The pairs are
 * loadCommentList with getVideoDetail, loadRelatedVideos with getRecommendVideos, postComment with
 * getCommentList, reportComment with getUserFavorites, and likeVideo with getHotVideos. Callers
 * must fill a request before fetching it. Each field is created once and reused, so a fetch sends
 * whatever parameters were written last.
 */
package com.veldania.souyue.headline.detail.video.data;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.detail.comment.CommentAddRequest;
import com.veldania.souyue.headline.detail.comment.CommentListRequest;
import com.veldania.souyue.headline.detail.comment.FavoriteAddRequest;
import com.veldania.souyue.headline.detail.comment.ReplyListRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;
import headline.request.FavoriteDeleteRequest;
import app.login.ReplyAddRequest;

import rx.Observable;

public final class VideoDataRepository implements VideoDataApi {
    /**
     * Every request field lives as long as the repository, so two fills before one fetch leave
     * only the later parameters in place.
     */
    private CommentListRequest detailRequest = new CommentListRequest();
    private CommentAddRequest commentRequest = new CommentAddRequest();
    private FavoriteAddRequest recommendRequest = new FavoriteAddRequest();
    private ReplyAddRequest actionRequest = new ReplyAddRequest();
    private ReplyListRequest favoriteRequest = new ReplyListRequest();
    private FavoriteDeleteRequest hotRequest = new FavoriteDeleteRequest();


    @Override
    public final void loadCommentList(String docId, String docType, String srpId, String keyword, String lastSortNum) {
        detailRequest.fillParams(docId, docType, srpId, keyword, lastSortNum);
    }

    @Override
    public final Observable<JsonObject> getVideoDetail() {
        return Http.getInstance().doRequest(detailRequest);
    }

    @Override
    public final void loadRelatedVideos(String docType, String docId, String srpId, String keyword) {
        recommendRequest.fillParams(docType, docId, srpId, keyword);
    }

    @Override
    public final Observable<HttpJsonResponse> getRecommendVideos() {
        return Http.getInstance().doRequest(recommendRequest);
    }

    @Override
    public final void postComment(String docType, String docId, String srpId, String keyword, String content, String operFlag) {
        commentRequest.fillParams(docType, docId, srpId, keyword, content, operFlag);
    }

    @Override
    public final Observable<JsonObject> getCommentList() {
        return Http.getInstance().doRequest(commentRequest);
    }

    @Override
    public final void reportComment(String docType, String docId, String content, String commentId) {
        // Goes through addReply rather than fillParams, and the four arguments are passed in the
        // order received.
        actionRequest.addReply(docType, docId, content, commentId);
    }


    @Override
    public final Observable<JsonObject> getUserFavorites() {
        return Http.getInstance().doRequest(actionRequest);
    }

    @Override
    public final void likeVideo(String docType, String docId, String srpId, String keyword) {
        // Of the caller's arguments, only docId and docType are used, with docId passed first.
        // srpId and keyword are dropped, and the last three arguments are fixed.
        hotRequest.fillParams(docId, docType, "", 1, 3);
    }

    @Override
    public final Observable<HttpJsonResponse> getHotVideos() {
        return Http.getInstance().doRequest(hotRequest);
    }
}
