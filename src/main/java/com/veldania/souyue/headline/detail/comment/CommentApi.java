/*
 * Holds one instance of each request type the comment screen uses and pairs them up: a
 * set...Params method loads arguments into a held request, and a matching load or submit method
 * sends that same object through the shared Http instance, returning an rx Observable. Each
 * request object is created once in the constructor and reused for every call. The setter must
 * therefore run before its send method, because the send method uses whatever the held request
 * carries at that moment.
 */
package com.veldania.souyue.headline.detail.comment;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import app.login.ReplyAddRequest;

import rx.Observable;

public final class CommentApi {

    private CommentListRequest listRequest;
    private CommentAddRequest addRequest;
    private FavoriteAddRequest favoriteRequest;
    /**
     * The ding request is a FavoriteDeleteRequest; setDingParams fills it and loadDing sends it.
     */
    private FavoriteDeleteRequest dingRequest;
    private ReplyAddRequest editRequest;
    private ReplyListRequest reportRequest;

    public CommentApi() {

        listRequest = new CommentListRequest();
        addRequest = new CommentAddRequest();
        favoriteRequest = new FavoriteAddRequest();
        dingRequest = new FavoriteDeleteRequest();
        editRequest = new ReplyAddRequest();
        reportRequest = new ReplyListRequest();
    }

    public void setListParams(String docId, String docType, String srpId, String keyword, String lastSortNum) {

        listRequest.fillParams(docId, docType, srpId, keyword, lastSortNum);
    }

    public Observable<JsonObject> loadList() {

        return Http.getInstance().doRequest(listRequest);
    }

    public void setFavoriteParams(String docType, String docId, String srpId, String keyword) {

        favoriteRequest.fillParams(docType, docId, srpId, keyword);
    }

    public Observable<HttpJsonResponse> addFavorite() {

        return Http.getInstance().doRequest(favoriteRequest);
    }

    /**
     * Unlike the other setters, this writes the two fields straight onto the request with
     * addParams instead of going through a fillParams helper.
     */
    public void setDingParams(String docType, String docId) {

        dingRequest.addParams("docType", docType);
        dingRequest.addParams("docId", docId);
    }

    public Observable<HttpJsonResponse> loadDing() {

        return Http.getInstance().doRequest(dingRequest);
    }

    public void setAddParams(String docType, String docId, String srpId, String keyword, String content, String operFlag) {

        addRequest.fillParams(docType, docId, srpId, keyword, content, operFlag);
    }

    /**
     * Sends whatever setAddParams last loaded, as the POST that CommentAddRequest declares.
     */
    public Observable<JsonObject> submitComment() {

        return Http.getInstance().doRequest(addRequest);
    }

    /**
     * The arguments go to addReply in this order: docType, docId, content, commentId.
     */
    public void setEditParams(String docType, String docId, String content, String commentId) {

        editRequest.addReply(docType, docId, content, commentId);
    }

    public Observable<JsonObject> loadEdit() {

        return Http.getInstance().doRequest(editRequest);
    }
}
