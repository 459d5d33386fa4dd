/*
 * Central singleton that sends the app's API calls through one Retrofit instance and turns each
 * server reply into a parsed result. GET and POST requests go through request(), which either
 * reads a cached reply when offline or calls the server, wraps transport failures in
 * OtherException, caches successful offline-enabled replies and runs each reply through
 * dealCommonResponse before the request parses it. processError maps server codes to token
 * renewal, main-thread handler messages and ApiException. Downloads write the body to a file with
 * progress, and uploads post a body the request builds. Network calls for requests and uploads run
 * on a private pool and deliver on the main thread.
 */
package com.veldania.souyue.headline.net.http.core;

import app.check.StringUtils;
import app.login.TokenRequest;

import cache.LocalListStore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.FileNameUtils;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.common.view.WebSrcViewActivity;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.BaseDownloadRequest;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.BaseRequestService;
import com.veldania.souyue.headline.net.http.base.BaseUploadRequest;
import com.veldania.souyue.headline.net.http.base.DownloadCallBack;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.base.IRequest;
import com.veldania.souyue.headline.net.http.httprx.RxJavaCallAdapterFactory;
import com.veldania.souyue.headline.net.http.okhttp.OkHttpUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class Http
{

    /**
     * Values env can hold; each getter below switches on them, and any other value takes that
     * getter's default branch.
     */
    public static final int SOUYUE_TEST       = 0;
    public static final int SOUYUE_PRE_ONLINE = 1;
    public static final int SOUYUE_ONLINE     = 2;
    public static final int SOUYUE_DEVLOPER   = 3;

    /**
     * Built on the main looper, so handleMessage runs on the UI thread whatever thread
     * processError is called from.
     */
    private CommonDealHandler mH = new CommonDealHandler(Looper.getMainLooper());

    // 当前环境：测试、预发布、线上、开发
    public static int env = Integer.parseInt(MyApplication.getApp().getString(R.string.http_env));

    // 框架入口操作单例
    private static Http ourInstance = new Http();

    // 异步调度
    private final Scheduler mHttpScheduler;

    // 请求转换实现类
    private       Retrofit  mRetrofit;

    /**
     * Store of raw reply JSON text, keyed by FileNameUtils.toFileName of the cache key; dealCache
     * writes it and the offline branch of request() reads it with the same key rule.
     */
    private final LocalListStore mCache;

    private String mCurrentMsg = "";

    /**
     * Runs while ourInstance is initialised, which is declared after env, so env is already set
     * when HOST() is read here; with ourInstance above env, Retrofit would be built with env still
     * 0, the test setting.
     */
    private Http()
    {

        // 执行线程调度
        ExecutorService executorService = Executors.newFixedThreadPool(
                Runtime.getRuntime().availableProcessors() / 2 + 1);
        // The pool behind toSubscribe: half the processor count plus one, by integer division, so
        // 8 processors give 5 threads and 1 processor gives 1.
        mHttpScheduler = Schedulers.from(executorService);

        // 请求转换类
        mRetrofit = new Retrofit.Builder()
                .client(getClient())
                .addConverterFactory(ResponseConverter.FACTORY)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(HOST())
                .build();

        mCache = new LocalListStore();

    }

    /**
     * A non-null headline.host system property overrides every environment; otherwise the URL
     * follows env, and an env outside the four constants keeps the online address.
     */
    public static String HOST() {
        if (System.getProperty("headline.host") != null) return System.getProperty("headline.host");
        String host = "http://api.news.example/headline/"; // online:线上
        switch (env)
        {
            case SOUYUE_TEST:
                host = "http://203.0.113.1:8889/headline/"; // test:测试
                break;

            case SOUYUE_PRE_ONLINE:
                host = "http://203.0.113.2/headline/"; // 预发布
                break;

            case SOUYUE_ONLINE:
                host = "http://api.news.example/headline/"; // online:线上
                break;
            case SOUYUE_DEVLOPER:
                host = "http://203.0.113.3:8889/headline/"; // 开发环境
                 break;
            default:
                // 返回线上地址
                break;
        }
        return host;
    }

    /**
     * An outside service's address: the code's value, or under the setting headline.host the server
     * replacement's path for that service on the same machine.
     */
    public static String HOST(String address, String path) {
        // Without the override the given address is returned unchanged; with it, path is resolved
        // against the override as a URI, so a relative path goes after the override's last slash
        // and a path starting with a slash replaces the override's whole path.
        String host = System.getProperty("headline.host");
        return host == null ? address : java.net.URI.create(host).resolve(path).toString();
    }

    /**
     * Unlike HOST(), this ignores headline.host; the developer environment shares the test address
     * and an unknown env keeps the online one.
     */
    public static String getSouyueSearch() {
        String souyueSearch = "http://m.search.example/"; // online:线上
        switch (env)
        {
            case SOUYUE_TEST:
                souyueSearch = "http://mtest.search.example/"; // test:测试
                break;

            case SOUYUE_PRE_ONLINE:
                souyueSearch = "http://moltest.search.example/"; // 预发布
                break;

            case SOUYUE_ONLINE:
                souyueSearch = "http://m.search.example/"; // online:线上
                break;
            case SOUYUE_DEVLOPER:
                souyueSearch = "http://mtest.search.example/"; // 开发环境
                break;
            default:
                // 返回线上地址
                break;
        }
        return souyueSearch;
    }

    // 极光推送环境
    public static String getJPushTag() {
        // This and the two push getters below have no developer case, so the developer environment
        // and any unknown env get the test value.
        String tag = "souyue_jpush";
        switch (env)
        {
            case SOUYUE_TEST:
                tag = "souyue_jpush_test"; // test:测试
                break;

            case SOUYUE_PRE_ONLINE:
                tag = "souyue_jpush_pre"; // 预发布
                break;

            case SOUYUE_ONLINE:
                tag = "souyue_jpush"; // online:线上
                break;

            default:
                tag = "souyue_jpush_test"; // test:测试

                break;
        }
        return tag;
    }

    // 小米推送环境
    public static String getMiPushTopic() {
        String topic = "souyue_mipush";
        switch (env) {
            case SOUYUE_TEST:
                topic = "souyue_mipush_test"; // test:测试
                break;

            case SOUYUE_PRE_ONLINE:
                topic = "souyue_mipush_pre"; // 预发布
                break;

            case SOUYUE_ONLINE:
                topic = "souyue_mipush"; // online:线上
                break;

            default:
                topic = "souyue_mipush_test"; // test:测试

                break;
        }
        return topic;
    }

    // 华为推送环境
    public static String getHWPushTag() {
        String topic = "bikan_hwpush";
        switch (env) {
            case SOUYUE_TEST:
                topic = "bikan_hwpush_test"; // test:测试
                break;

            case SOUYUE_PRE_ONLINE:
                topic = "bikan_hwpush_pre"; // 预发布
                break;

            case SOUYUE_ONLINE:
                topic = "bikan_hwpush"; // online:线上
                break;

            default:
                topic = "bikan_hwpush_test"; // test:测试

                break;
        }
        return topic;
    }

    // 是否是测试环境
    public static boolean isTest() {
        // Test and developer count as test; pre-release, online and any unknown env do not.
        boolean isTest = false;
        switch (env) {
            case SOUYUE_TEST:
                isTest = true;
                break;
            case SOUYUE_PRE_ONLINE:
                isTest = false;
                break;
            case SOUYUE_ONLINE:
                isTest = false;
                break;
            case SOUYUE_DEVLOPER:
                isTest = true;
                break;
            default:
                break;
        }
        return isTest;
    }


    /**
     * The instance is created when the class loads, so this never returns null and never builds a
     * second Retrofit.
     */
    public static Http getInstance()
    {
        return ourInstance;

    }

    /**
     * Cache directory of the OkHttp client that getClient() returns.
     */
    public final File getHttpCacheDir()
    {

        return getClient().cache().directory();
    }

    /**
     * Retrofit 代理
     */
    public final Retrofit getRetrofit()
    {
        // The one instance built in the constructor; its base URL is fixed then, so later changes
        // to env or headline.host do not reach it.
        return mRetrofit;
    }

    /**
     * 请求参数
     *
     * @param request 请求参数
     * @param <T>     响应结构类型
     * @return 观察者
     */
    public final Observable doRequest(IRequest request)
    {
        // Only the GET and POST codes are executed. Any other code emits a
        // ConnectException.
        switch (request.method())
        {
            case BaseRequest.GET:
            case BaseRequest.POST:
                try
                {
                    BaseRequest baseRequest = (BaseRequest) request;
                    return request(baseRequest);

                }
                catch(ClassCastException e)
                {
                    e.printStackTrace();
                }

            // Reached for methods other than GET and POST and, by fall-through, when a GET or POST
            // request is not a BaseRequest and the cast fails; the ConnectException is signalled
            // only when someone subscribes.
            default:
                return Observable.create(new Observable.OnSubscribe<Object>()
                {
                    @Override
                    public void call(Subscriber<? super Object> subscriber)
                    {
                        subscriber.onError(new ConnectException("Http error .."));

                    }
                });
        }

    }

    public final Observable<DownloadCallBack> doDownload(BaseDownloadRequest request)
    {

        final BaseDownloadRequest req = request;

        final String path = req.getFileName();

        final String dir = req.getDir();

        // The file goes under getDir() with getFileName() as its name; if that directory does not
        // exist, createNewFile fails and the error goes to onError.
        final File dest = new File(new File(dir) , path);

        Observable<ResponseBody> call = null;
        BaseRequestService baseRequestService = mRetrofit.create(BaseRequestService.class);
        switch (req.method())
        {
            case BaseRequest.POST:
            {
                call = baseRequestService.postDownload(req.url(), req.getReqMaps());
                break;
            }
            // Every method other than POST is sent as a GET download.
            default:
            {                 // GET请求
                call = baseRequestService.gettDownload(req.url(),req.getReqMaps());
            }

        }

        final DownloadCallBack  dcb = new DownloadCallBack();

        dcb.setBaseRequest(req);

        // No observeOn is applied here, so download progress is not moved to the main thread.
        return call.subscribeOn(Schedulers.io()).flatMap(new Func1<ResponseBody, Observable<DownloadCallBack>>()
        {
            @Override
            public Observable<DownloadCallBack> call(ResponseBody body)
            {
                // One DownloadCallBack per body; the same object is emitted for every chunk, so
                // subscribers see its fields change in place.
                final DownloadCallBack downloadCallBack = new DownloadCallBack();
                downloadCallBack.setBaseRequest(req);
                // 文件写入
                return Observable.create(new Observable.OnSubscribe<DownloadCallBack>()
                {
                    @Override
                    public void call(Subscriber<? super DownloadCallBack> subscriber)
                    {

                        int count = 0;

                        byte data[] = new byte[1024 * 4];

                        long fileSize = body.contentLength();

                        InputStream bis = new BufferedInputStream(body.byteStream(), 1024 * 8);

                        OutputStream output = null;

                        try
                        {
                            // An existing file makes createNewFile return false and is then
                            // truncated by FileOutputStream; a failure to open reports onError and
                            // closes the body.
                            dest.createNewFile();

                            output = new FileOutputStream(dest);
                        }
                        catch (IOException e)
                        {
                            subscriber.onError(e);
                            e.printStackTrace();
                            body.close();
                            return;
                        }



                        long total = 0;

                        long startTime = System.currentTimeMillis();

                        int timeCount = 1;

                        double currentMB;

                        // Whole megabytes, truncated: a contentLength of 5,500,000 bytes is about
                        // 5.25 MB and is stored as 5.
                        final int totalFileSize = (int) (fileSize / Math.pow(1024, 2));

                        downloadCallBack.setTotalFileSize(totalFileSize);

                        try
                        {
                            while ((count = bis.read(data)) != -1)
                            {
                                total += count;

                                // Rounded to the nearest megabyte, unlike the truncated total:
                                // 2,750,000 bytes is about 2.62 MB and becomes 3.
                                currentMB = Math.round(total / Math.pow(1024, 2));

                                // Percent of contentLength read so far, in integer arithmetic:
                                // 2,750,000 of 5,500,000 bytes gives 50.
                                final int progress = (int) (total * 100 / fileSize);

                                long currentTime = System.currentTimeMillis() - startTime;

                                // Size and progress are set at most once per elapsed second: the
                                // threshold starts at 1000 ms and grows by 1000 after each update,
                                // so a download that ends within its first second never sets them
                                // here.
                                if (currentTime > 1000 * timeCount)
                                {
                                    downloadCallBack.setCurrentFileSize((int) currentMB);

                                    downloadCallBack.setProgress(progress);

                                    timeCount++;
                                }

                                output.write(data, 0, count);

                                // Sent after every chunk read, up to 4 KB each, not only when the
                                // counters change.
                                subscriber.onNext(downloadCallBack);
                            }

                        }
                        catch (Exception e)
                        {
                            // A read or write error closes the output and the body and returns
                            // without onCompleted.
                            subscriber.onError(e);
                            e.printStackTrace();
                            try
                            {
                                output.close();
                            }
                            catch (IOException ignored)
                            {
                            }
                            body.close();
                            return;
                        }

                        // Each failure of the flush and the closes is reported separately through
                        // onError.
                        try
                        {
                            output.flush();
                        }
                        catch (Exception e)
                        {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }

                        try
                        {
                            output.close();
                        }
                        catch (Exception e)
                        {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }

                        try
                        {
                            bis.close();
                        }
                        catch (Exception e)
                        {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }

                        // The last emission sets finished so subscribers can tell it from
                        // progress, then onCompleted follows.
                        downloadCallBack.setFinished(true);

                        subscriber.onNext(downloadCallBack);

                        subscriber.onCompleted();

                    }
                });

            }
        });


    }


    @SuppressWarnings("unchecked")
    public final <T> Observable<T> doUpload(final BaseUploadRequest request)
    {
        // The request builds its own body. The call does not go through
        // dealCommonResponse(Observable, ...), so uploads are neither cached nor wrapped in
        // OtherException, but the per-reply dealCommonResponse still runs and may throw
        // ApiException into onError.
        RequestBody requestBody = request.buildRequestBody();

        BaseRequestService baseRequestService = mRetrofit.create(BaseRequestService.class);

        Observable<T> observable = baseRequestService.upload(request.url(), requestBody).map(new Func1<HttpJsonResponse, T>()
                                                   {
                                                       @Override
                                                       public T call(HttpJsonResponse response)
                                                       {
                                                           response.setBaseRequest(request);
                                                           response.setId(request.getId());
                                                           dealCommonResponse(response);

                                                           return (T) request.parse(response);

                                                       }
                                                   }


        );

        return toSubscribe(observable);

    }

    @SuppressWarnings("unchecked")
    private <T> Observable<T> request(final BaseRequest request)
    {

        Observable<T> retObservable = null;
        // The cache is used only when the device is offline and the request opts in; an offline
        // request that does not opt in is still sent to the server.
        if (!ConnectionManager.getInstance().isConnected() && request.enableOffline())
        {
            // 网络不可用时,读取缓存
            String cacheKey = request.getCacheKey();

            // An empty key falls back to the URL, the same rule dealCache uses when writing, so
            // reads look up what writes stored.
            if (TextUtils.isEmpty(cacheKey))
            {
                cacheKey = request.url();

            }

            // Not passed through toSubscribe, so the cache read and parse run on the subscribing
            // thread.
            retObservable =  Observable.just(FileNameUtils.toFileName(cacheKey))
                    .map(new Func1<String, T>()
                    {
                        @Override
                        public T call(String s)
                        {

                            String cache = mCache.get(s);

                            JsonElement parse = new JsonParser().parse(cache);

                            HttpJsonResponse response = new HttpJsonResponse((JsonObject) parse);

                            // The cached reply then gets the same request, id, error and token
                            // handling as a live one.
                            response.setBaseRequest(request);

                            response.setId(request.getId());

                            dealCommonResponse(response);

                            return (T) request.parse(response);

                        }
                    });

        }
        else
        {
            int method = request.method();
            BaseRequestService baseRequestService = mRetrofit.create(BaseRequestService.class);

            // doRequest sends only GET and POST here; any other method leaves retObservable null.
            switch (method)
            {
                case BaseRequest.POST:
                {
                    Observable<HttpJsonResponse> post = baseRequestService.post(request.url(), request.getReqMaps());

                    // Wraps transport errors and caches the raw reply before the map below checks
                    // its code.
                    post = dealCommonResponse(post, request);

                    retObservable = toSubscribe(post.map(new Func1<HttpJsonResponse, T>()
                    {
                        @Override
                        public T call(HttpJsonResponse json)
                        {
                            json.setBaseRequest(request);
                            json.setId(request.getId());
                            // Throws ApiException for server error codes; thrown inside map, it
                            // reaches the subscriber as onError.
                            dealCommonResponse(json);

                            return (T) request.parse(json);
                        }
                    }));
                    break;
                }
                case BaseRequest.GET:
                {
                    Observable<HttpJsonResponse> get = baseRequestService.get(request.url(), request.getReqMaps());

                    // Same steps as POST; toSubscribe comes after map here, which gives the same
                    // threads, because subscribeOn applies to the whole chain and observeOn is
                    // last.
                    retObservable = dealCommonResponse(get,request).map(new Func1<HttpJsonResponse, T>() {
                        @Override
                        public T call(HttpJsonResponse response) {
                            response.setId(request.getId());
                            response.setBaseRequest(request);
                            dealCommonResponse(response);
                            return (T) request.parse(response);
                        }
                    });

                    retObservable = toSubscribe(retObservable);
                    break;
                }
                default:
                {

                }
            }
        }


        return retObservable;
    }

    private Observable<HttpJsonResponse> dealCommonResponse(Observable<HttpJsonResponse> observable, BaseRequest request)
    {

        // Each reply passes through unchanged; an ApiException error is rethrown as is, and any
        // other error becomes an OtherException carrying this request.
        return observable.flatMap(new Func1<HttpJsonResponse, Observable<HttpJsonResponse>>()
        {
            @Override
            public Observable<HttpJsonResponse> call(HttpJsonResponse response)
            {
                return Observable.just(response);
            }
        }, new Func1<Throwable, Observable<HttpJsonResponse>>()
        {
            @Override
            public Observable<HttpJsonResponse> call(Throwable throwable)
            {
                if (throwable instanceof ApiException)
                {
                    throw ApiException.get(throwable);
                }

                throw new OtherException(throwable, request);
            }
        }, new Func0<Observable<HttpJsonResponse>>()
        {
            @Override
            public Observable<HttpJsonResponse> call()
            {
                return null;
            }
        }).doOnEach(new Observer<HttpJsonResponse>()

        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onNext(HttpJsonResponse response)
            {
                // 离线可用的请求成功后写入缓存
                try
                {
                    // Runs on each reply before the callers' map, so the raw JSON is cached as
                    // soon as the reply is ok, before processError looks at its code.
                    if (request.enableOffline() && response.isOk())
                    {
                        response.setBaseRequest(request); // dealCache falls back to its url()
                        dealCache(request.getCacheKey(), response);
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Writes the whole reply JSON as text, not only the body, so the offline branch can rebuild a
     * full HttpJsonResponse from it.
     */
    private void dealCache(String cacheKey, HttpJsonResponse response)
    {

        if (TextUtils.isEmpty(cacheKey))
        {
            cacheKey = response.getBaseRequest().url();

        }

        final JsonObject json = response.getJson();

        cacheKey = FileNameUtils.toFileName(cacheKey);

        mCache.put(cacheKey, json.toString());


    }

    /**
     * Called once per reply by every map above. Only ApiException escapes from processError and
     * any other exception there is dropped, so an error code skips the token step. If the head has
     * guestToken, the whole head object goes to UserManager.updateUser; a missing or non-object
     * head is ignored.
     */
    final void dealCommonResponse(HttpJsonResponse response) throws ApiException
    {
        // 异常处理
        try
        {
            processError(response);

        }
        catch(Exception e)
        {
            if (e instanceof ApiException)
            {
                throw e;
            }

        }
        // 处理一些 token
        try
        {
            JsonObject jsonObj = response.getHead().getAsJsonObject();
            if (jsonObj.has("guestToken"))
            {
                UserManager.getInstance().updateUser(jsonObj);
            }
        }
        catch(Exception e)
        {
            // DO NOTHING
        }
    }

    /**
     * 处理异常情况
     *
     * @param response 服务器响应
     */
    public final void processError(HttpJsonResponse response) throws ApiException
    {
        // The switch handles side effects, then the check below throws: 200 does nothing; 601
        // starts token renewal and then throws, since 601 is above 400; 604 posts a handler
        // message and does not throw; 500 only throws; 700 or more posts a message and throws.
        int code = response.getCode();

        Message msg;
        switch (code)
        {
            case 601:
                // 重新获取Token
                regetToken();

                break;
            // No break: 604 falls into default, where the 700 test fails, so only one message is
            // sent.
            case 604:
            {
                msg = Message.obtain();
                msg.what = code;
                msg.obj = response;
                mH.sendMessage(msg);
            }
            default:
            {
                if(code>=700){
                    msg = Message.obtain();
                    msg.what = code;
                    msg.obj = response;
                    mH.sendMessage(msg);
                }
            }


        }

        if (code > 400 && code != 604)
        {
            throw new ApiException(code, "", response);
        }

    }

    /**
     *  重新请求token
     */
    private void regetToken() {

        // Sends a token request through doRequest and keeps no subscription; errors are ignored.
        TokenRequest request = new TokenRequest();
        request.addUserParams(MyApplication.getApp());
        doRequest(request).subscribe(new Subscriber<HttpJsonResponse>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onNext(HttpJsonResponse httpJsonResponse) {

                // The reply body becomes the current User with type "0".
                User user = new Gson().fromJson(httpJsonResponse.getBody(), User.class);
                user.setUserType("0");
                UserManager.getInstance().setUser(user);

                // A non-empty cpmRecommend head value is saved as the user id, a comma, then that
                // value.
                if(StringUtils.isNotEmpty(httpJsonResponse.getHead().get("cpmRecommend"))){
                    PreferenceUtils.init();
                    PreferenceUtils.put("KEY_SHOW_GUEST_SPECIAL",
                        user.getUserId()+","+ httpJsonResponse.getHead().get("cpmRecommend").getAsString());
                }
            }
        });
    }

    public final OkHttpClient getClient()
    {
        return OkHttpUtils.getInstance().getOkHttpClient();
    }


    public final Scheduler getHttpScheduler()
    {
        return mHttpScheduler;
    }

    /**
     * 进行线程调度
     *
     * @param observable 被观察者
     * @param <T>        业务数据类型
     * @return 观察者被调度
     */
    private <T> Observable<T> toSubscribe(Observable<T> observable)
    {
        // The HTTP pool does the work and results come back on the Android main thread, so
        // subscribers may touch views.
        return observable.subscribeOn(mHttpScheduler).observeOn(AndroidSchedulers.mainThread());


    }

    // 在主线程处理服务器返回的错误码
    static class CommonDealHandler extends Handler
    {
        CommonDealHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Messages come only from processError with the response as obj; a null obj is
            // ignored.
            HttpJsonResponse resp = (HttpJsonResponse) msg.obj;
            if(resp == null){
                return;
            }
            switch (msg.what){
                case 604:
                    // The body text is saved under preusername, read back to build the URL and
                    // removed once the page opens; with no live top activity the saved value
                    // stays.
                    String journ=resp.getBodyString();

                    PreferenceUtils.init();
                    PreferenceUtils.put("preusername",journ);

                    // 栈顶的 Activity
                    Activity ac = (Activity) ((WeakReference) AppManager.getInstance().getActivityStack().getLast()).get();

                    // The stack's last entry is a WeakReference that may already be cleared, so
                    // only a live, unfinished activity opens the page.
                    if(ac != null && !ac.isFinishing()) {
                        String webUrl = "https://security.search.example/GeneralRegister/ChooseWay?fromtype=2";
                        // The fixed URL already has a query, so preusername is always appended
                        // with an ampersand.
                        if (webUrl.contains("?")) {
                            PreferenceUtils.init();
                            webUrl += "&preusername="+  PreferenceUtils.get("preusername","");
                        } else {
                            PreferenceUtils.init();
                            webUrl += "?preusername="+ PreferenceUtils.get("preusername","");

                        }
                        WebSrcViewActivity.invoke(ac, webUrl);

                        PreferenceUtils.init();
                        PreferenceUtils.remove("preusername");
                    }

                    break;
                default:
                    if(msg.what>=700){
                        // For codes of 700 or more, the head's msg text is shown as a toast.
                        String errorMsg = resp.getHeadElement("msg").getAsString();
                        ToastUtils.show(MyApplication.getApp(),errorMsg);
                    }

            }

        }
    }
}
