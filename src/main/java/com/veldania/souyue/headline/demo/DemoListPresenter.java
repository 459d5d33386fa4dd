/*
 * Demo list presenter that gives the BaseListPersenter base its view, an HTTP source and a local
 * source, plus the fixed data type "group" and store key "test_group". Paging ids that arrive
 * through dataCallBack are forwarded into the HTTP source before it sends the list request. The
 * constructor also fires a one-off request and only logs its outcome.
 */
package com.veldania.souyue.headline.demo;

import android.util.Log;

import com.veldania.souyue.headline.commonlist.model.source.BaseListDataHttpSource;
import com.veldania.souyue.headline.commonlist.model.source.BaseListDataLocalSource;
import com.veldania.souyue.headline.commonlist.model.source.BaseListDataSourceIf;
import com.veldania.souyue.headline.commonlist.mvp.BaseListPersenter;
import com.veldania.souyue.headline.commonlist.mvp.BaseListViewIf;
import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;
import rx.functions.Action1;

public class DemoListPresenter extends BaseListPersenter<String> {
    private final BaseListViewIf mBaseView;
    private final HttpSource mHttpSource;
    private final BaseListDataSourceIf<String> mLocalDataSource;

    public DemoListPresenter(BaseListViewIf view) {
        super();
        this.mBaseView = view;
        this.mHttpSource = new HttpSource();
        this.mLocalDataSource = new BaseListDataLocalSource<>();

        //Test
        BaseRequest<String> baseRequest = new BaseRequest<String>() {
            @Override
            public String path() {
                return "im/news.remind.groovy"; // under Http.HOST(), the host setting
            }
        };

        Observable<HttpJsonResponse> objectObservable = Http.getInstance().doRequest(baseRequest);

        objectObservable.subscribe(new Action1<HttpJsonResponse>() {
            @Override
            public void call(HttpJsonResponse httpJsonResponse) {
                Log.e("http", "ok");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
     }

    @Override
    public BaseListViewIf getBaseListView() {
        return mBaseView;
    }

    @Override
    public BaseListDataHttpSource getHttpSource() {
        return mHttpSource;
    }

    @Override
    public BaseListDataSourceIf<String> getDataSource() {
        return mLocalDataSource;
    }

    @Override
    public String getDataType() {
        return "group";
    }

    @Override
    public String getDBKey() {
        return "test_group";
    }

    /**
     * Maps the base class's paging ids onto the request: firstId goes out as lastId and lastId as
     * indexId, so ("a", "b") sends lastId=a and indexId=b. The group id is fixed at "123".
     */
    @Override
    public void dataCallBack(String firstId, String lastId) {
        mHttpSource.setParams("123", firstId, lastId);
    }
}
