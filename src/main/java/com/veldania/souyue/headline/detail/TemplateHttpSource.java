/*
 * Groups the network calls behind a detail page: a DetailRequest, a DetailFootRequest, a
 * TemplateUpdateRequest and template downloads. The first three request objects are created once
 * and reused, so setContentParams and setFootParams must be called before the matching do method,
 * whose observable carries the current parameters. Each download builds a fresh
 * TemplateDownloadRequest from the given directory, file name and path.
 */
package com.veldania.souyue.headline.detail;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.common.module.TemplateFootData;
import com.veldania.souyue.headline.net.http.base.DownloadCallBack;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

public class TemplateHttpSource {
    private DetailRequest mDetailRequest;
    private DetailFootRequest mDetailFootRequest;
    private TemplateUpdateRequest mTemplateUpdateRequest;
    /**
     * Replaced on each doTemplateDownloadRequest call, and null until the first one.
     */
    private TemplateDownloadRequest mTemplateDownloadRequest;

    public TemplateHttpSource() {
        mDetailRequest = new DetailRequest();
        mDetailFootRequest = new DetailFootRequest();
        mTemplateUpdateRequest = new TemplateUpdateRequest();
    }

    public void setContentParams(String docType, String docId, String srpId, String keyword,
                                  String clickFrom) {

        mDetailRequest.setParams(docType, docId, srpId, keyword, clickFrom);
    }

    public Observable<JsonObject> doDetailRequest() {
        return Http.getInstance().doRequest(mDetailRequest);
    }

    public void setFootParams(String docType, String keyword, String srpId, String docId) {
        mDetailFootRequest.setParams(docType, keyword, srpId, docId);
    }

    public Observable<TemplateFootData> doDetailFootRequest() {
        return Http.getInstance().doRequest(mDetailFootRequest);
    }

    /**
     * No parameters are set on this request here.
     */
    public Observable<JsonObject> doTemplateUpdateRequest() {
        return Http.getInstance().doRequest(mTemplateUpdateRequest);
    }

    public Observable<DownloadCallBack> doTemplateDownloadRequest(String dir, String filename,
                                                                  String path) {
        mTemplateDownloadRequest = new TemplateDownloadRequest(dir, filename, path);
        return Http.getInstance().doDownload(mTemplateDownloadRequest);
    }
}
