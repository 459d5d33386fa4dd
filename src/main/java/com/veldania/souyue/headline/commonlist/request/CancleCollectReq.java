package com.veldania.souyue.headline.commonlist.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

/**
 * Removes a favourite (favorite/favorite.delete.groovy); answers the raw response.
 */
public class CancleCollectReq extends BaseRequest
{
    @Override
    public String path()
    {
        return "favorite/favorite.delete.groovy";
    }

    /**
     * url is sent only when given; dataType and operFlag as decimal text.
     */
    public void setParamsForOpenFlag(String docId, String docType, String url, int dataType, int operFlag)
    {
        addParams("docId", docId);
        addParams("docType", docType);
        if (url != null && url.length() > 0)
        {
            addParams("url", url);
        }
        addParams("dataType", String.valueOf(dataType));
        addParams("operFlag", String.valueOf(operFlag));
    }
}
