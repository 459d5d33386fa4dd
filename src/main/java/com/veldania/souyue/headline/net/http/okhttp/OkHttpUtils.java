/*
 * Builds one OkHttpClient on the first getInstance() call and returns it on every later call, so
 * its connection pool and disk cache are shared. Application interceptors run in the order they
 * were added, so logging sees the request after CommonInterceptor and EncryptInterceptor have
 * handled it.
 */
package com.veldania.souyue.headline.net.http.okhttp;

import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.net.http.core.CommonInterceptor;
import com.veldania.souyue.headline.net.http.core.EncryptInterceptor;
import com.veldania.souyue.headline.net.http.core.HttpLoggingInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app, with a disk cache under the app's cache dir and the
 * app's interceptors.
 */
public final class OkHttpUtils
{
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, beyond which OkHttp evicts older cache entries.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static OkHttpUtils instance;

    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils()
    {
        // MyApplication.getApp() must already return the application here, because the cache
        // folder comes from its getCacheDir().
        mOkHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(new File(MyApplication.getApp().getCacheDir(), "http"), CACHE_SIZE))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new CommonInterceptor())
                .addInterceptor(new EncryptInterceptor())
                .addInterceptor(new HttpLoggingInterceptor())
                .build();
    }

    /**
     * Synchronized so that two threads making the first call cannot build two clients with two
     * caches on the same folder.
     */
    public static synchronized OkHttpUtils getInstance()
    {
        if (instance == null)
        {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient()
    {
        return mOkHttpClient;
    }
}
