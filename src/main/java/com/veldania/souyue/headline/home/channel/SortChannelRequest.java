/*
 * Describes the POST request that sends the user's channel order to the server as a single
 * "channels" parameter.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.core.Http;

public final class SortChannelRequest extends BaseRequest<String> {

    private final String url = Http.HOST() + "subscribe/channel.sort.groovy";

    @Override
    public String path() {
        return url;
    }

    @Override
    public int method() {
        return POST;
    }

    /**
     * The string is sent as given, so its format is up to the caller.
     */
    public final void setChannels(String channels) {
        super.addParams("channels", channels);
    }
}
