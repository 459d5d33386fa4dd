/*
 * Downloads a file with GET from a full URL that serves as the request path, passes the local
 * target to the base download request, and sends none of the common parameters.
 */
package headline.request;

import com.veldania.souyue.headline.net.http.base.BaseDownloadRequest;

public class FileDownloadRequest extends BaseDownloadRequest {

    public static final String TAG = FileDownloadRequest.class.getSimpleName();

    private final String downloadPath;

    @Override
    public int method() {
        return GET;
    }

    public FileDownloadRequest(String localUrl, String relativePath, String url) {
        super(localUrl, relativePath);
        downloadPath = url;
    }

    @Override
    public String path() {
        return downloadPath;
    }

    @Override
    protected boolean enableCommonParams() {
        return false;
    }
}
