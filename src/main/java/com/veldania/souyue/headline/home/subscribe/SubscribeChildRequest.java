/*
 * Describes the request for the child categories of one parent category, and gives Gson the type
 * token for a CateChildListBody reply.
 */
package com.veldania.souyue.headline.home.subscribe;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.subscribe.bean.CateChildListBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;

import java.lang.reflect.Type;

public class SubscribeChildRequest extends BaseRequest<CateChildListBody> {
    private final String URL = "subscribe/cate.children.groovy";

    @Override
    public String path() {
        return URL;
    }

    /**
     * Each call adds parentId to this request object's parameters.
     */
    public void addParams(String parentId) {
        addParams("parentId", parentId);
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<CateChildListBody>() {
        }.getType();
    }

}
