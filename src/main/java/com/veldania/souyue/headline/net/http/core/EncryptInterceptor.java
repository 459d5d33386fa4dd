/*
 * OkHttp interceptor that forwards the request unchanged and returns the response without altering
 * either of them.
 */
package com.veldania.souyue.headline.net.http.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EncryptInterceptor implements Interceptor
{
    public static final String TAG = EncryptInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException
    {

       Request request = chain.request();

       Response response = chain.proceed(request);
        return response;

    }
}
