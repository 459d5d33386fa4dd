/*
 * Download request for a template file. The parent class receives the target directory and file
 * name, while the filePath field holds the url argument and path() returns it.
 */
package com.veldania.souyue.headline.detail;

import com.veldania.souyue.headline.net.http.base.BaseDownloadRequest;

/**
 * description: 模板下载请求类
 */

public class DetailDownloadRequest extends BaseDownloadRequest {

    public static final String TAG = DetailDownloadRequest.class.getSimpleName();

    private final String filePath;

    public DetailDownloadRequest(String filePath, String fileName, String url) {
        super(filePath, fileName);
        this.filePath = url;
    }

    @Override
    public String path() {
        return filePath;
    }
}
