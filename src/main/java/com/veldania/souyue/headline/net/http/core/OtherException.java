/*
 * Runtime exception that wraps a non-server failure together with the BaseRequest that caused it,
 * so handlers can see which call failed.
 */
package com.veldania.souyue.headline.net.http.core;

import com.veldania.souyue.headline.net.http.base.BaseRequest;

public class OtherException extends RuntimeException
{
    private BaseRequest mRequest;

    public void setRequest(BaseRequest request)
    {
        mRequest = request;
    }

    public BaseRequest getRequest()
    {
        return mRequest;
    }

    public OtherException(Throwable throwable, BaseRequest request)
    {
        super(throwable);
        mRequest = request;
    }

    /**
     * Null for any other throwable, including an ApiException.
     */
    public static OtherException get(Throwable throwable)
    {
        if(throwable instanceof OtherException)
        {
            return (OtherException) throwable;
        }
        return null;
    }
}
