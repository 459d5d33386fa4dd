/*
 * Sends a GET request to add a document to favorites, carrying doc type, doc id, srp id and
 * keyword. Unlike the comment requests, parse returns the whole HttpJsonResponse instead of its
 * body. This matches the Observable<HttpJsonResponse> that CommentApi.addFavorite declares.
 */
package com.veldania.souyue.headline.detail.comment;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public final class FavoriteAddRequest extends BaseRequest {

    private String url;

    public FavoriteAddRequest() {

        url = Http.HOST() + "favorite/favorite.add.groovy";
    }

    @Override
    public Object parse(HttpJsonResponse response) {

        return response;
    }

    @Override
    public int method() {
        return GET;
    }

    @Override
    public String path() {
        return url;
    }

    public void fillParams(String docType, String docId, String srpId, String keyword) {

        addParams("docType", docType);
        addParams("docId", docId);
        addParams("srpId", srpId);
        addParams("keyword", keyword);
    }
}
