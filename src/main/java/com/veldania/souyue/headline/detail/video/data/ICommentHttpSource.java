/*
 * Pairs a parameter setter with a request method for each comment, reply, favorite and unfavorite
 * call. Each request method returns an RxJava Observable. In the implementation shown, a setter
 * stores its arguments in a request object, and the matching do method later sends that same
 * object, so the setter has to run first.
 */
package com.veldania.souyue.headline.detail.video.data;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

import rx.Observable;

public interface ICommentHttpSource {

    /**
     * Here docId comes before docType, while the other setters take docType first.
     */
    void setCommentParams(String docId, String docType, String srpId, String keyword, String lastSortNum);

    Observable<JsonObject> doCommentRequest();

    void setFavoriteParams(String docType,String docId,String srpId,String keyword);

    Observable<HttpJsonResponse> doFavoriteRequest();
    
    void setCommentAddParams(String docType,String docId,String srpId,String keyword,String content,String operFlag);

    Observable<JsonObject> doCommentAddRequest();
    
    void setCommentReplyParams(String docType,String docId,String content,String commentId);

    Observable<JsonObject> doCommentReplyRequest();

    void setUnFavoriteParams(String docType,String docId,String srpId,String keyword);

    Observable<HttpJsonResponse> doCancelFavoriteRequest();
}
