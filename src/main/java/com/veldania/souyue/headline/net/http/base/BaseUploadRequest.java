package com.veldania.souyue.headline.net.http.base;

import okhttp3.RequestBody;

/**
 * A request that posts its own body (Http.doUpload).
 */
public abstract class BaseUploadRequest<T> extends BaseRequest<T>
{
    public abstract RequestBody buildRequestBody();
}
