/*
 * Download request that passes the target directory and file name to the base class and returns
 * the remote path given at construction from path().
 */
package com.veldania.souyue.headline.detail;

import com.veldania.souyue.headline.net.http.base.BaseDownloadRequest;

public class TemplateDownloadRequest extends BaseDownloadRequest {

    public final static String TAG = TemplateDownloadRequest.class.getSimpleName();

    private final String mPath;


    public TemplateDownloadRequest(String dir, String filename, String path) {
        super(dir, filename);
        this.mPath = path;
    }

    @Override
    public String path() {
        return mPath;
    }

}
