/*
 * OkHttp interceptor that passes each request on unchanged and returns the chain's response as it
 * is.
 */
package com.veldania.souyue.headline.net.http.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor
{

    public static final String TAG = CommonInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        // 请求对象
        Request originalRequest = chain.request();

        return chain.proceed(originalRequest);
    }
}
