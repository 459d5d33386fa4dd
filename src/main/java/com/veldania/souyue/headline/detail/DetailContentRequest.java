/*
 * Builds the GET request for a document's detail content. setDetailParams stores docType, docId
 * and srpId and adds all parameters to the query. parse returns the response body untouched.
 * getCacheKey builds the offline key from the request URL and the stored fields, so it needs
 * setDetailParams to have run first.
 */
package com.veldania.souyue.headline.detail;

import android.text.TextUtils;

import com.veldania.souyue.headline.common.utils.FileNameUtils;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

public final class DetailContentRequest extends BaseRequest {

    /**
     * Http.HOST() is evaluated when the object is constructed, so each instance keeps the host in
     * effect at that moment.
     */
    private String requestPath = Http.HOST() + "detail/detail.main.groovy";
    private final String paramSeparator = "&";// param split separator
    private final String querySeparator = "?";// url and param split separator
    private final String keyValueSeparator = "=";
    private String docType;// 文档类型
    private String docId;// 文档ID
   private final String docTypeKey = "docType";// docType key
    private final String docIdKey = "docId";// docId key
    private final String srpIdKey = "srpId";// srpId key
    private final String keywordKey = "keyword";// keyword key
    private final String clickFromKey = "clickFrom";// clickFrom key
    private String homeTagKey = "homeTag";
    private String srpId;

    @Override
    public Object parse(HttpJsonResponse jsonResponse) {
        return jsonResponse.getBody();
    }

    @Override
    public boolean enableOffline() {
        return true;
    }

    @Override
    public String getCacheKey() {
        StringBuilder keyBuilder = new StringBuilder();
        String baseUrl = url();
        keyBuilder.append(baseUrl);
        // A URL without '?' gets "?docType=...", while one already containing "?a=1" gets
        // "&docType=...".
        if (!baseUrl.endsWith(querySeparator) && baseUrl.contains(querySeparator)) {
            keyBuilder.append(paramSeparator);
        } else {
            keyBuilder.append(querySeparator);
        }
        // docType
        keyBuilder.append(docTypeKey + keyValueSeparator + docType).append(paramSeparator);
        // docId
        docId = FileNameUtils.encodeFileName(docId);
        keyBuilder.append(docIdKey + keyValueSeparator + docId).append(paramSeparator);
        // srpId
        keyBuilder.append(srpIdKey + keyValueSeparator + srpId);
        return keyBuilder.toString();
    }

    public final void setDetailParams(String docType, String docId, String srpId, String keyword,
                                      String clickFrom,String homeTag) {
        this.docType = docType;
        this.docId = docId;
        this.srpId = srpId;
        addParams(docTypeKey, docType);
        addParams(docIdKey, docId);
        addParams(srpIdKey, srpId);
        addParams(keywordKey, keyword);
        addParams(clickFromKey, clickFrom);
        // homeTag is added only when non-null and non-empty; the other five parameters are always
        // added.
        if(!TextUtils.isEmpty(homeTag))
          addParams(homeTagKey , homeTag);
    }
    @Override
    public String path() {
        return requestPath;
    }

    @Override
    public int method() {
        return GET;
    }
}
