/*
 * Connects the favourites screen to BaseListPresenter by supplying the activity as the view,
 * CollectModel as the data source and a NewsListCache as the page store. showState forwards the
 * last item id to the model, so later requests that reuse the shared request carry it. refresh
 * re-initializes first and then reloads the first page.
 */
package com.veldania.souyue.headline.mine.collect;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

import newslist.ListSource;
import newslist.ListStore;
import newslist.NewsListCache;
import commonlist.presenter.BaseListPresenter;
import commonlist.presenter.ListView2;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class CollectPresenter extends BaseListPresenter {

    private final CollectModel model;
    private final NewsListCache pager;
    private Observable<List<BaseListData>> listObservable;
    private CollectActivity activity;

    public CollectPresenter(CollectActivity activity) {
        this.activity = activity;
        model = new CollectModel();
        pager = new NewsListCache<>();
    }

    @Override
    public final void refresh() {
        initialize();
        loadFirstPage();
    }

    @Override
    public final ListView2 getView() {
        return activity;
    }

    @Override
    public final ListSource createDataSource() {
        return model;
    }

    @Override
    public final ListStore createPageSource() {
        return pager;
    }

    @Override
    public final String getChannelId() {
        return "";
    }

    @Override
    public final void showState(String firstItemId, String lastItemId) {
        // Only lastItemId is used here; firstItemId is ignored.
        model.setLastId(lastItemId);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup and only when an observable is held.
        if (listObservable != null) {
            listObservable.unsubscribeOn(AndroidSchedulers.mainThread());
        }
    }
}
