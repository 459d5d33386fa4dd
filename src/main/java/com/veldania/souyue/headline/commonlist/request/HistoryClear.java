/*
 * Request to the history.del path whose response type is HttpJsonResponse; addParameters sets the
 * id to send.
 */
package com.veldania.souyue.headline.commonlist.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

public class HistoryClear extends BaseRequest<HttpJsonResponse>{

    public HistoryClear(){

    }
    private final String URL = "webdata/history.del.groovy";
    @Override
    public String path() {
        return URL;
    }

    /**
     * The id is sent as its decimal string, so 42 becomes "42".
     */
    public void addParameters(long id){
        addParams("id",String.valueOf(id));
    }

}
