/*
 * Adapts a set of reusable request objects to the VideoDataApi interface used by the comment
 * presenter. Each pair of methods works in two steps: a void method hands its arguments to one
 * request object, and a matching getter sends that same object through the shared Http instance
 * and returns the reply as an rx Observable. The request objects are fields reused across calls,
 * so a getter must run after its setter or it sends whatever parameters that object last held. The
 * pairs share no state with one another.
 */
package com.veldania.souyue.headline.gallerynews.comment;

import headline.request.FavoriteDeleteRequest;

import app.login.ReplyAddRequest;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.detail.comment.CommentAddRequest;
import com.veldania.souyue.headline.detail.comment.CommentListRequest;
import com.veldania.souyue.headline.detail.comment.FavoriteAddRequest;
import com.veldania.souyue.headline.detail.comment.ReplyListRequest;
import com.veldania.souyue.headline.detail.video.data.VideoDataApi;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

public final class CommentDataSource implements VideoDataApi {
    private CommentListRequest commentListRequest = new CommentListRequest();
    private CommentAddRequest commentPostRequest = new CommentAddRequest();
    private FavoriteAddRequest commentStatusRequest = new FavoriteAddRequest();
    private ReplyAddRequest commentReplyRequest = new ReplyAddRequest();
    private ReplyListRequest extraRequest = new ReplyListRequest();
    private FavoriteDeleteRequest hotCommentRequest = new FavoriteDeleteRequest();


    @Override
    public final void loadCommentList(String docId, String docType, String srpId, String keyword, String lastSortNum) {
        // Only stages parameters: nothing is sent until getVideoDetail runs, which dispatches this
        // same commentListRequest.
        commentListRequest.fillParams(docId, docType, srpId, keyword, lastSortNum);
    }
    @Override
    public final Observable<JsonObject> getVideoDetail() {
        return Http.getInstance().doRequest(commentListRequest);
    }

    @Override
    public final void loadRelatedVideos(String docType, String docId, String srpId, String keyword) {
        commentStatusRequest.fillParams(docType, docId, srpId, keyword);
    }

    @Override
    public final Observable<HttpJsonResponse> getRecommendVideos() {
        return Http.getInstance().doRequest(commentStatusRequest);
    }

    @Override
    public final void postComment(String docType, String docId, String srpId, String keyword, String content,
                                  String operFlag) {
        // The staged comment is sent by getCommentList, not by this method.
        commentPostRequest.fillParams(docType, docId, srpId, keyword, content, operFlag);
    }

    @Override
    public final Observable<JsonObject> getCommentList() {
        return Http.getInstance().doRequest(commentPostRequest);
    }

    @Override
    public final void reportComment(String docType, String docId, String content, String commentId) {
        // Uses addReply rather than fillParams; getUserFavorites later sends this reply request.
        commentReplyRequest.addReply(docType, docId, content, commentId);
    }

    @Override
    public final Observable<JsonObject> getUserFavorites() {
        return Http.getInstance().doRequest(commentReplyRequest);
    }

    @Override
    public final void likeVideo(String docType, String docId, String srpId, String keyword) {
        // srpId and keyword are not forwarded: the request gets docId before docType, an empty
        // string, and the fixed values 1 and 3.
        hotCommentRequest.fillParams(docId, docType, "", 1, 3);
    }

    @Override
    public final Observable<HttpJsonResponse> getHotVideos() {
        return Http.getInstance().doRequest(hotCommentRequest);
    }
}
