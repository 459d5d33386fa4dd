/*
 * Describes the POST request that fetches the user's channel list, with Gson decoding the body
 * into a HomeTitleBody.
 */
package com.veldania.souyue.headline.home.channel;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.home.bean.HomeTitleBody;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.core.Http;

import java.lang.reflect.Type;

public final class ChannelListRequest extends BaseRequest<HomeTitleBody> {

    /**
     * The full URL, host included, is fixed when the request object is built.
     */
    private final String url = Http.HOST() + "subscribe/my.channel.list.groovy";

    @Override
    public String path() {
        return url;
    }

    @Override
    public int method() {
        return POST;
    }

    @Override
    public Type getTypeToken() {
        // The anonymous TypeToken subclass keeps the generic type, so the body can be deserialized
        // as a HomeTitleBody.
        return new TypeToken<HomeTitleBody>() {
        }.getType();
    }
}
