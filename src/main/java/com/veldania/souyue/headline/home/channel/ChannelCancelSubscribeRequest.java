/*
 * Describes the request that deletes a channel subscription; it extends BaseRequest without a type
 * argument, so its result type is left raw.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

public class ChannelCancelSubscribeRequest extends BaseRequest{
    @Override
    public String path() {
        return "subscribe/subscribe.channel.delete.groovy";
    }

    public void setParams(String category, String keyword, String searchId){
        addParams("category",category);
        addParams("keyword",keyword);
        addParams("srpId",searchId);
    }

    /**
     * Differs from setParams only by also sending clickFrom.
     */
    public void setParamsForChannelHome(String category, String keyword, String searchId,String clickFrom){
        addParams("category",category);
        addParams("keyword",keyword);
        addParams("srpId",searchId);
        addParams("clickFrom",clickFrom);
    }

}
