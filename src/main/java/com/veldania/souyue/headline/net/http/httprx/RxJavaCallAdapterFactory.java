/*
 * Retrofit uses this factory, which accepts only return types of the form Observable<T>. It turns
 * each call into an Observable that does nothing until subscribed. Each subscription clones the
 * call, ties cancelling that clone to unsubscribing, and runs it blocking on the subscribing
 * thread, so subscribeOn decides where the request runs. The result is at most one onNext followed
 * by onCompleted, or a single onError.
 */
package com.veldania.souyue.headline.net.http.httprx;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Lets service methods return rx.Observable&lt;T&gt;: each subscription runs the call once,
 * synchronously on the subscribing thread; a non-2xx answer is an HttpException.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory
{
    public static RxJavaCallAdapterFactory create()
    {
        return new RxJavaCallAdapterFactory();
    }

    private RxJavaCallAdapterFactory()
    {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit)
    {
        // Returning null lets Retrofit try its other adapter factories. A raw Observable without a
        // type argument is declined as well.
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType))
        {
            return null;
        }
        // For Observable<HttpJsonResponse> this is HttpJsonResponse, the type the converter must
        // produce. A wildcard such as ? extends X gives X.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Observable<Object>>()
        {
            @Override
            public Type responseType()
            {
                return responseType;
            }

            @Override
            public Observable<Object> adapt(final Call<Object> call)
            {
                return Observable.create(new Observable.OnSubscribe<Object>()
                {
                    @Override
                    public void call(Subscriber<? super Object> subscriber)
                    {
                        // A Call can run only once, so each subscriber gets its own clone, and
                        // subscribing again repeats the request.
                        final Call<Object> c = call.clone();
                        // Unsubscribing cancels the clone, which makes an execute() that is still
                        // blocked fail.
                        subscriber.add(Subscriptions.create(new Action0()
                        {
                            @Override
                            public void call()
                            {
                                c.cancel();
                            }
                        }));
                        Response<Object> response;
                        try
                        {
                            response = c.execute();
                        }
                        catch (Throwable t)
                        {
                            // An error that arrives after unsubscribing is dropped, and this
                            // covers the IOException that a cancel causes.
                            if (!subscriber.isUnsubscribed())
                            {
                                subscriber.onError(t);
                            }
                            return;
                        }
                        // Checked again because the subscriber may have left while execute() was
                        // blocking.
                        if (subscriber.isUnsubscribed())
                        {
                            return;
                        }
                        if (response.isSuccessful())
                        {
                            // Retrofit gives a null body for 204 and 205 answers, and RxJava 1
                            // passes a null through onNext.
                            subscriber.onNext(response.body());
                            subscriber.onCompleted();
                        }
                        else
                        {
                            // Any status outside 200 to 299 lands here. The HttpException keeps
                            // the Response, so the code and the error body stay readable.
                            subscriber.onError(new HttpException(response));
                        }
                    }
                });
            }
        };
    }
}
