package com.veldania.souyue.headline.net.http.base;

/**
 * A request whose body is written to dir/fileName by Http.doDownload.
 */
public abstract class BaseDownloadRequest extends BaseRequest<DownloadCallBack>
{
    private final String mDir;
    private final String mFileName;

    public BaseDownloadRequest(String dir, String fileName)
    {
        mDir = dir;
        mFileName = fileName;
    }

    public String getDir()
    {
        return mDir;
    }

    public String getFileName()
    {
        return mFileName;
    }
}
