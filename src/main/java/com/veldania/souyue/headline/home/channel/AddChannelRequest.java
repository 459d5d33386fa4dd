/*
 * Builds the server request that subscribes the user to a channel, and turns the reply into the
 * category number the server assigned. Callers fill its four parameters with putParams before
 * handing it to Http.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

public final class AddChannelRequest extends BaseRequest {

    @Override
    public String path() {
        return "subscribe/subscribe.channel.add.groovy";
    }

    public final void putParams(String category, String keyword, String srpId, String clickFrom) {
        addParams("category", category);
        addParams("keyword", keyword);
        addParams("srpId", srpId);
        addParams("clickFrom", clickFrom);
    }

    @Override
    public final Object parse(HttpJsonResponse res) {
        // Reads the "category" field of the response body as an int. Callers store this value with
        // the new local channel.
        return res.getBodyElement("category").getAsInt();
    }
}
