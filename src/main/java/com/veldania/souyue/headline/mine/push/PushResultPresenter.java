/*
 * Drives the push-message list for PushResultActivity on top of BaseListPresenter, giving it the
 * activity as view, a PushDataSource for network data and a NewsListCache as page store. After
 * each applied list it writes the first row's creation time into the data source as lastUpdate. A
 * successful local-cache load is followed by a pull from the server.
 */
package com.veldania.souyue.headline.mine.push;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.FootItemBean;

import java.util.List;

import newslist.ListSource;
import newslist.ListStore;
import newslist.NewsListCache;
import commonlist.presenter.BaseListPresenter;
import commonlist.presenter.ListView2;
import commonlist.presenter.Refreshable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class PushResultPresenter extends BaseListPresenter implements Refreshable {
    /**
     * Also returned as the channel id, so this list is keyed under the activity's simple class
     * name.
     */
    private static final String TAG = PushResultActivity.class.getSimpleName();
    private PushResultActivity activity;
    private final NewsListCache listModel;
    /**
     * The same instance is returned by createDataSource and updated by applyListData, so the
     * stored lastUpdate reaches the next request.
     */
    private PushDataSource dataSource4;
    private Observable<List<BaseListData>> listObservable;

    public PushResultPresenter(PushResultActivity activity) {
        this.activity = activity;
        dataSource4 = new PushDataSource();
        listModel = new NewsListCache();
    }

    @Override
    public final void refresh() {
        super.refresh();
    }

    @Override
    protected final boolean shouldUseMessages() {
        return true;
    }

    /**
     * Every message is shown. Only LOCAL_DATA_OK (cached rows shown) also pulls from the server.
     */
    @Override
    protected final void showTip(String message) {
        // an empty or failed cache read already loads the first page from the server; pulling too doubled the rows
        if (!"LOCAL_DATA_OK".equals(message)) {
            super.showTip(message);
        } else {
            super.showTip(message);
            //追加本地缓存后自动请求网络刷新
            pullFromServer(true);
        }
    }

    @Override
    public final ListView2 getView() {
        return activity;
    }

    @Override
    public final ListSource createDataSource() {
        return dataSource4;
    }

    @Override
    public final ListStore createPageSource() {
        return listModel;
    }

    @Override
    public final String getChannelId() {
        return TAG;
    }

    @Override
    public final void showState(String title, String content) {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (listObservable != null)
            listObservable.unsubscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected final void applyListData(List toplist, List focusList, List newslist, List allViewList, List hotSearchList, int position) {
        super.applyListData(toplist, focusList, newslist, allViewList, hotSearchList, position);
        String lastUpdate;
        // Derives lastUpdate from the first adapter row after the base class has applied the
        // lists: a null or empty list gives "0", a row whose foot view has a null ctime gives "",
        // and a ctime of 1500 gives "1500".
        List<BaseListData> listLastData = activity.getAdapter().getItems();
        if (listLastData == null) {
            lastUpdate = "0";
        } else if (listLastData.size() == 0) {
            lastUpdate = "0";
        } else {
            FootItemBean footItemBean = listLastData.get(0).getFootView();
            lastUpdate = footItemBean.getCtime() != null ? String.valueOf(footItemBean.getCtime()) : "";
        }
        // Stored on the shared request, so it goes with the next top or favourite request, while
        // getItems replaces it with "0".
        dataSource4.setLastUpdate(lastUpdate);
    }
}
