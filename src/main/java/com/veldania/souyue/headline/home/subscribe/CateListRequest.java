/*
 * Describes the request for the top-level category list: path() supplies the relative server path
 * and getTypeToken() the Gson type, so the HTTP layer parses replies into CateListBody.
 */
package com.veldania.souyue.headline.home.subscribe;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.subscribe.bean.CateListBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.lang.reflect.Type;

public final class CateListRequest extends BaseRequest<CateListBody> {

    private final String pathString = "subscribe/subscribe.cate.list.groovy";

    @Override
    public String path() {
        return pathString;
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<CateListBody>() {
        }.getType();
    }

}
