/*
 * Runtime exception for failed API calls, of two kinds: a server reply with an error code, kept
 * with that code and the reply, or a wrapped transport or parsing failure.
 */
package com.veldania.souyue.headline.net.http.core;

import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;

public class ApiException extends RuntimeException
{

    // 服务器返回的错误码
    private int resCode;

    private HttpJsonResponse resp;

    /**
     * 1 for a server error and 2 for a wrapped throwable; only the constructors set it.
     */
    private int mType;
    private int TYPE_SERVER_ERROR = 1;
    private int TYPE_HTTP_ERROR = 2;

    /**
     * 服务器错误，携带响应对象
     */
    public ApiException(int resultCode, String msg, HttpJsonResponse response)
    {
        super(msg);
        this.resCode = resultCode;
        this.resp = response;
        mType = TYPE_SERVER_ERROR;
    }

    public ApiException(Throwable throwable)
    {
        super(throwable);
        mType = TYPE_HTTP_ERROR;
    }

    public HttpJsonResponse getResp()
    {
        return resp;
    }

    public int getResCode()
    {
        return resCode;
    }

    /**
     * Returns null for any other throwable, so callers must check the result.
     */
    public static ApiException get(Throwable throwable)
    {
        if (throwable instanceof ApiException)
        {
            return (ApiException) throwable;
        }
        return null;
    }

    public void setResponse(HttpJsonResponse response)
    {
        resp = response;
    }

    /**
     * Reads from the stored reply, so it needs the three-argument constructor or setResponse
     * first.
     */
    public String getErrorMessege() {
        return resp.getErrorMessege();
    }


}
