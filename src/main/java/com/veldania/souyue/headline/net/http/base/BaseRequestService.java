/*
 * Declares generic Retrofit endpoints that each take the URL through @Url. When that URL is
 * absolute, as BaseRequest.url() builds it, it replaces Retrofit's base URL. Each endpoint returns
 * an rx Observable through the registered call adapter.
 */
package com.veldania.souyue.headline.net.http.base;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The few generic calls every request goes through; the URL is always given in full.
 */
public interface BaseRequestService
{
    @GET
    Observable<HttpJsonResponse> get(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<HttpJsonResponse> post(@Url String url, @FieldMap Map<String, String> params);

    @Streaming
    @GET
    Observable<ResponseBody> gettDownload(@Url String url, @QueryMap Map<String, String> params);

    @Streaming
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postDownload(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Sends a body that was built beforehand, so this call adds no form or query parameters.
     */
    @POST
    Observable<HttpJsonResponse> upload(@Url String url, @Body RequestBody body);
}
