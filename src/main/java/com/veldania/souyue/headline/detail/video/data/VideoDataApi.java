/*
 * Declares video detail data operations in two shapes: methods with document and query arguments
 * return nothing, and methods without arguments return an rx Observable of either an
 * HttpJsonResponse or a Gson JsonObject. Request data can therefore reach an implementation only
 * through the void methods.
 */
package com.veldania.souyue.headline.detail.video.data;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import rx.Observable;

public interface VideoDataApi {

    Observable<HttpJsonResponse> getHotVideos();

    void loadRelatedVideos(String docType, String docId, String srpId, String keyword);

    Observable<JsonObject> getCommentList();

    void loadCommentList(String docId, String docType, String srpId, String keyword, String lastSortNum);

    void likeVideo(String docType, String docId, String srpId, String keyword);


    Observable<JsonObject> getUserFavorites();

    void postComment(String docType, String docId, String srpId, String keyword, String content, String operFlag);

    void reportComment(String docType, String docId, String content, String commentId);

    Observable<JsonObject> getVideoDetail();

    Observable<HttpJsonResponse> getRecommendVideos();
}
