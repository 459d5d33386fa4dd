/*
 * Describes a POST request to the hot-search list endpoint under the shared host, and gives Gson
 * the type token that turns the reply into a HotSearchBody.
 */
package com.veldania.souyue.headline.home.search.Fragment;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.search.bean.HotSearchBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.core.Http;

import java.lang.reflect.Type;

public class SearchHotRequest extends BaseRequest<HotSearchBody> {
    @Override
    public String path() {
        return Http.HOST() + "search/hotsearch.list.groovy";
    }

    @Override
    public int method() {
        return POST;
    }


    /**
     * Asks for 30 entries; the count parameter is only part of the request if this is called
     * before the request is sent.
     */
    public void setParams() {
        addParams("count", "30");
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<HotSearchBody>(){}.getType();
    }
}
