/*
 * Builds a request to the favorite.add path; depending on the overload, it sends either the
 * document identity with srp id and keyword, or a token with a numeric news id.
 */
package com.veldania.souyue.headline.commonlist.request;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

public class AddFavorite2Req extends BaseRequest {
    @Override
    public String path() {
        return "favorite/favorite.add.groovy";
    }

    public void setParams(String docId, String docType,String _dataType, String _url, int operflag,
                          String mSrpId,String mKeyword, String mTitle, String imageUrl) {
        addParams("docId", docId);
        addParams("docType",docType);
        addParams("srpId",mSrpId);
        addParams("keyword",mKeyword);
    }

    /**
     * Sends values as given, so a null srpId or keyword is passed straight to addParams without
     * conversion.
     */
    public void setParams(String docType,String docId, String srpId,String keyword) {
        addParams("docType", docType);
        addParams("docId", docId);
        addParams("srpId",srpId);
        addParams("keyword",keyword);
    }

    /**
     * The news id goes out as its decimal string, so 1024 becomes "1024".
     */
    public void setParams(String token,long newsId) {
        addParams("token",token);
        addParams("newsId",String.valueOf(newsId));
    }
}
