/*
 * Plugs the demo screen into BaseListPresenter. It returns the given view, a HomepageDataSource as
 * the list source, a NewsListCache as the page store and a fixed channel id. Constructing it also
 * sends a request for the remind path, and a failure of that request is only printed. showState
 * forwards the paging ids into the data source's request.
 */
package com.veldania.souyue.headline.demo;

import com.veldania.souyue.headline.net.http.base.BaseRequest;
import com.veldania.souyue.headline.net.http.core.Http;

import commonlist.presenter.BaseListPresenter;
import commonlist.presenter.ListView2;
import newslist.ListSource;
import newslist.ListStore;
import newslist.NewsListCache;

import rx.functions.Action1;

public final class NewsListPresenter extends BaseListPresenter<String> {

    private final ListView2 view;
    private final HomepageDataSource repository;
    private final ListStore<String> dataSource2;

    public NewsListPresenter(ListView2 view) {
        this.view = view;
        this.repository = new HomepageDataSource();
        // Each createPageSource call returns this same cache instance, and createDataSource
        // likewise returns the one repository.
        dataSource2 = new NewsListCache<>();

        Http.getInstance().doRequest(new BaseRequest<String>() {
            @Override
            public String path() {
                return "im/news.remind.groovy"; // under Http.HOST(), the host setting
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String response) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public ListView2 getView() {
        return view;
    }

    @Override
    public ListSource createDataSource() {
        return repository;
    }

    @Override
    public ListStore<String> createPageSource() {
        return dataSource2;
    }

    @Override
    public String getChannelId() {
        return "test_group";
    }

    @Override
    public void showState(String lastId, String indexId) {
        // Copies the ids into the data source's shared request, so later fetches through
        // createDataSource carry them.
        repository.setRequestParams("123", lastId, indexId);
    }
}
