/*
 * Describes the hot-search API call: a POST to the search/hotsearch.list.groovy path on the host
 * from Http.HOST(), whose response is parsed into a HotSearchBody through the Gson type that
 * getTypeToken returns.
 */
package com.veldania.souyue.headline.home.search.Fragment;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.search.bean.HotSearchBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.core.Http;

import java.lang.reflect.Type;

/**
 * Description：获取热搜数据请求
 */
public final class HotSearchRequest extends BaseRequest<HotSearchBody> {

    @Override
    public final String path() {
        return Http.HOST() + "search/hotsearch.list.groovy";
    }

    @Override
    public final int method() {
        return POST;
    }

    @Override
    public final Type getTypeToken() {
        // The anonymous TypeToken subclass keeps the full type available at runtime, so Gson can
        // build a HotSearchBody from the response.
        return new TypeToken<HotSearchBody>() {
        }.getType();
    }

}
