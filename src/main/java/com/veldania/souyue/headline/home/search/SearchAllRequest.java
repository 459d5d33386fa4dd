/*
 * Describes the suggestion HTTP request: a fixed relative path plus a Gson TypeToken that tells
 * the client to parse the response as SubItemBody. Callers add the query parameters.
 */
package com.veldania.souyue.headline.home.search;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.search.bean.SubItemBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.lang.reflect.Type;

public final class SearchAllRequest extends BaseRequest<SubItemBody> {

    private final String requestPath = "recommend/search.enjoy.content.groovy";

    public SearchAllRequest() {
    }

    @Override
    public final String path() {
        return requestPath;
    }

    @Override
    public final Type getTypeToken() {
        // The anonymous subclass keeps the generic type, so Gson can read SubItemBody from it at
        // runtime.
        return new TypeToken<SubItemBody>() {
        }.getType();
    }
}
