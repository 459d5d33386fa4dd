/*
 * Wraps the detail page's network calls as Rx Observables. The content, footer and template-path
 * requests are built once and reused, while each template download gets a fresh request object.
 * Parameters are set on the stored request objects, so setDetailParams or setFootParams must be
 * called before the matching request method.
 */
package com.veldania.souyue.headline.detail;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.common.module.TemplateFootData;
import com.veldania.souyue.headline.net.http.base.DownloadCallBack;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

/**
 * description: 详情页数据操作类
 */

public final class DetailRepository {

    private DetailContentRequest detailRequest;
    private TemplatePathRequest templatePathRequest;
    private DetailDownloadRequest downloadRequest;
    private DetailFootRequest footRequest;

    public DetailRepository() {
        detailRequest = new DetailContentRequest();
        footRequest = new DetailFootRequest();
        templatePathRequest = new TemplatePathRequest();
    }

    public final void setDetailParams(String docType, String docId, String srpId, String keyword, String clickFrom, String homeTag) {
        detailRequest.setDetailParams(docType, docId, srpId, keyword, clickFrom, homeTag);
    }

    public final Observable<JsonObject> requestDetail() {
        return Http.getInstance().doRequest(detailRequest);
    }

    /**
     * Adds the four footer parameters to the same reused footRequest on every call.
     */
    public final void setFootParams(String docType, String keyword, String srpId, String docId) {
        footRequest.addParams("docType", docType);
        footRequest.addParams("keyword", keyword);
        footRequest.addParams("srpId", srpId);
        footRequest.addParams("docId", docId);
    }

    public final Observable<TemplateFootData> requestFoot() {
        return Http.getInstance().doRequest(footRequest);
    }

    public final Observable<JsonObject> requestTemplatePath() {
        return Http.getInstance().doRequest(templatePathRequest);
    }

    public final Observable<DownloadCallBack> downloadTemplate(String filePath, String fileName, String url) {
        // mkdirs also creates missing parent directories, and its boolean result is ignored, so an
        // already existing directory does no harm.
        new java.io.File(filePath).mkdirs(); // 首次更新时模板目录可能还不存在
        downloadRequest = new DetailDownloadRequest(filePath, fileName, url);
        return Http.getInstance().doDownload(downloadRequest);
    }
}
