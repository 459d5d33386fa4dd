/*
 * Download request that fetches, by GET, a caller-supplied path into the directory and file name
 * given to BaseDownloadRequest.
 */
package com.veldania.souyue.headline.commonlist.request;

import com.veldania.souyue.headline.net.http.base.BaseDownloadRequest;

public class DownloadGifRequest extends BaseDownloadRequest {
    public static final String TAG = DownloadGifRequest.class.getSimpleName();

    private final String mPath;

    public DownloadGifRequest(String dir, String fileName, String path) {
        super(dir, fileName);
        mPath = path;
    }

    /**
     * Returning false opts this download out of the base request's common params.
     */
    @Override
    protected boolean enableCommonParams() {
        return false;
    }

    /**
     * The stored path is returned unchanged, so the caller decides the full target.
     */
    @Override
    public String path() {
        return mPath;
    }

    @Override
    public int method() {
        return GET;
    }
}
