/*
 * Offline-enabled GET request for a document's detail body, returned as the raw JsonObject from
 * the response. setParams stores type, id and srpId in fields and adds all five query parameters.
 * getCacheKey builds a key from the URL and those three fields only, so keyword and clickFrom do
 * not split the cache. setParams must run before the key is built.
 */
package com.veldania.souyue.headline.detail;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.utils.CodeUtils;

public class DetailRequest extends BaseRequest<JsonObject> {
    private String mDocType, mDocId, mSrpId;
    /**
     * path() returns this full URL with the host already prefixed, whereas DemoListRequest returns
     * only a relative path.
     */
    private String url = Http.HOST() + "detail/detail.main.groovy";

    @Override
    public boolean enableOffline() {
        return true;
    }

    /**
     * Example: when url() ends in "detail.main.groovy" and has no '?', the key is that URL plus
     * "?docType=T&docId=H&srpId=S", where H is the id after CodeUtils.Md5. A URL that already has
     * a query part, with text after its '?', gets "&" instead.
     */
    @Override
    public String getCacheKey() {
        final StringBuilder builder = new StringBuilder();
        final String url = url();
        builder.append(url);
        if (!url.endsWith(mSymbolQuestion) && url.contains(mSymbolQuestion)) {
            builder.append(mSymbolAnd);
        } else {
            builder.append(mSymbolQuestion);
        }
        mDocId = CodeUtils.Md5(mDocId);
        builder.append(mKeyDocType).append(mSymbolEqual).append(mDocType).append(mSymbolAnd)
                .append(mKeyDocId).append(mSymbolEqual).append(mDocId)
                .append(mSymbolAnd).append(mKeySrpId).append(mSymbolEqual).append(mSrpId);

        return builder.toString();
    }

    @Override
    public String path() {
        return url;
    }

    private final String mSymbolAnd = "&";
    private final String mSymbolQuestion = "?";
    private final String mSymbolEqual = "=";
    private final String mKeyDocType = "docType";
    private final String mKeyDocId = "docId";
    private final String mKeySrpId = "srpId";
    private final String mKeyKeyword = "keyword";
    private final String mKeyClickFrom = "clickFrom";

    public void setParams(String docType, String docId, String srpId, String keyword,
                          String clickFrom) {
        this.mDocType = docType;
        this.mDocId = docId;
        this.mSrpId = srpId;
        addParams(mKeyDocType, docType);
        addParams(mKeyDocId, docId);
        addParams(mKeySrpId, srpId);
        addParams(mKeyKeyword, keyword);
        addParams(mKeyClickFrom, clickFrom);
    }

    @Override
    public int method() {
        return GET;
    }

    @Override
    public JsonObject parse(HttpJsonResponse response) {
        return response.getBody();
    }
}
