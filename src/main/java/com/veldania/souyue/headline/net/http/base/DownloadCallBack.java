/*
 * A mutable progress record that is handed out repeatedly during one download and tied to its
 * request through mBaseRequest. Only the request and the finished flag can be read back from it.
 */
package com.veldania.souyue.headline.net.http.base;

/**
 * Progress of a download: sizes in MB, progress in percent, finished on the last emission.
 */
public class DownloadCallBack
{
    private BaseDownloadRequest mBaseRequest;
    private int mTotalFileSize;
    private int mCurrentFileSize;
    private int mProgress;
    private boolean mFinished;

    public BaseDownloadRequest getBaseRequest() { return mBaseRequest; }

    public void setBaseRequest(BaseDownloadRequest baseRequest) { mBaseRequest = baseRequest; }

    public void setTotalFileSize(int totalFileSize) { mTotalFileSize = totalFileSize; }

    public void setCurrentFileSize(int currentFileSize) { mCurrentFileSize = currentFileSize; }

    public void setProgress(int progress) { mProgress = progress; }

    public boolean isFinished() { return mFinished; }

    /**
     * Only the last emission sets this, so readers check it before treating the file as complete.
     */
    public void setFinished(boolean finished) { mFinished = finished; }
}
