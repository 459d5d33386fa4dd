/*
 * Describes a GET request to favorite/favorite.delete.groovy under Http.HOST(); parse returns the
 * HttpJsonResponse itself and leaves interpreting it to the caller.
 */
package com.veldania.souyue.headline.detail.comment;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public final class FavoriteDeleteRequest extends BaseRequest {

    private String url = Http.HOST() + "favorite/favorite.delete.groovy";

    @Override
    public int method() {
        return GET;
    }

    @Override
    public Object parse(HttpJsonResponse r) {
        return r;
    }

    @Override
    public String path() {
        return url;
    }
}
