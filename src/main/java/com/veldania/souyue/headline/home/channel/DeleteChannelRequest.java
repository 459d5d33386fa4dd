/*
 * Describes the server request that cancels a channel subscription. It takes the same four
 * parameters as the add request.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

public final class DeleteChannelRequest extends BaseRequest {

    @Override
    public String path() {
        // A relative path, as in AddChannelRequest. No parse is overridden, so handling the reply
        // is left to BaseRequest.
        return "subscribe/subscribe.channel.delete.groovy";
    }

    public final void putParams(String category, String keyword, String srpId, String clickFrom) {
        addParams("category", category);
        addParams("keyword", keyword);
        addParams("srpId", srpId);
        addParams("clickFrom", clickFrom);
    }
}
