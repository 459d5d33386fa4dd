/*
 * Describes the request for one category's child entries: BaseRequest reads the relative server
 * path from path() and the Gson target type from getTypeToken(), so replies are parsed into
 * CateChildListBody.
 */
package com.veldania.souyue.headline.home.subscribe;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.subscribe.bean.CateChildListBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.lang.reflect.Type;

public final class CateChildListRequest extends
        BaseRequest<CateChildListBody> {
    private final String pathString = "subscribe/cate.children.groovy";

    @Override
    public String path() {
        return pathString;
    }

    @Override
    public Type getTypeToken() {
        // An anonymous TypeToken subclass keeps the generic type available at runtime for Gson.
        return new TypeToken<CateChildListBody>() {
        }.getType();
    }

}
