/*
 * Builds the request that adds a channel subscription and reads the integer category from the
 * response body.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

public class ChannelAddSubscribeRequest extends BaseRequest<Integer> {

    @Override
    public String path() {
        return "subscribe/subscribe.channel.add.groovy";
    }

    public void setParams(String category, String keyword, String searchId){
        addParams("category",category);
        addParams("keyword",keyword);
        addParams("srpId",searchId);
    }

    /**
     * Sends the same three parameters as the other overload, plus clickFrom as given.
     */
    public void setParams(String category, String keyword, String searchId,String clickFrom){
        addParams("category",category);
        addParams("keyword",keyword);
        addParams("srpId",searchId);
        addParams("clickFrom",clickFrom);
    }

    @Override
    public Integer parse(HttpJsonResponse response) {
        // The result is the body's category element read as an int, e.g. a body with category 5
        // yields 5.
        return response.getBodyElement("category").getAsInt();
    }
}
