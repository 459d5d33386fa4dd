/*
 * OkHttp interceptor that logs each outgoing request's URL and method, plus a fixed separator
 * line, under the HTTP tag, then forwards the request unchanged.
 */
package com.veldania.souyue.headline.net.http.core;

import com.veldania.souyue.headline.net.http.log.HttpLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor
{

    public static final String TAG = "HTTP";

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request originalRequest = chain.request();
        // 输出请求的地址
        HttpLog.i("HTTP", "Request .send url = %s , method = %s ", originalRequest.url().toString(),
                     originalRequest.method());
        HttpLog.i(TAG,"Request params ----------------- ");

        return chain.proceed(originalRequest);
    }
}
