/*
 * Drives a search-content list for a view through the shared list presenter base class, with
 * CommentListDataSource as its network source. Callers set the keyword, srpId and click source
 * first. startFormNet then clears the adapter and starts a load from the server. Local caching is
 * switched off: the local source emits an empty list, saves nothing and reports no item as read.
 * dataCallBack receives first and last ids and stores them in the data source for later pull and
 * push requests.
 */
package com.veldania.souyue.headline.home.search.commenlist;

import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.source.BaseListDataHttpSource;
import com.veldania.souyue.headline.commonlist.model.source.BaseListDataSourceIf;
import com.veldania.souyue.headline.commonlist.mvp.BaseListPersenter;
import com.veldania.souyue.headline.commonlist.mvp.BaseListViewIf;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CommentListPresenter extends BaseListPersenter {
    private BaseListViewIf mBaseView;
    private CommentListDataSource mCommentListDataSource;

    @Override
    protected boolean showOrgMsg() {
        return true;
    }

    public CommentListPresenter(BaseListViewIf view) {
        mBaseView = view;
        mCommentListDataSource = new CommentListDataSource();
    }

    /**
     * A new no-op source is built on each call; getCachedDataAsync always emits one empty list, so
     * nothing is shown from storage.
     */
    public BaseListDataSourceIf<String> getLocalDataSource() {
        return new BaseListDataSourceIf<String>() {
            @Override
            public Observable<List<BaseListData>> getCachedDataAsync(String key, long startId, int count) {
                List<BaseListData> baseListDatas = new ArrayList<>();
                return Observable.just(baseListDatas);
            }

            @Override
            public void saveDataToDB(String key, List<BaseListData> data) {
            }

            // Returning false means a load is never treated as an incremental update of cached
            // data.
            @Override
            public boolean isIncrementUpdate(String key) {
                return false;
            }

            @Override
            public void onDestroyed() {
            }

            @Override
            public void setHasRead(String key, long id) {
            }

            // Always false, so no item is shown as already read.
            @Override
            public boolean isHasRead(String key, long id) {
                return false;
            }

            @Override
            public void initHasReadCache(String key) {
            }

            @Override
            public void clearunRealCache(String key) {
            }
        };
    }

    public void  setSource(String source){
        mCommentListDataSource.setSource(source);
    }

    public void setParams(String keyword,String srpId) {
        mCommentListDataSource.setKeyword(keyword);
        mCommentListDataSource.setSrpId(srpId);
    }

    /**
     * Clearing and redrawing the adapter first keeps the previous results off screen while the new
     * request runs. Then initField and getListFromServer from the base class run, in that order.
     */
    public void startFormNet() {
        CommonListAdapter adapter = mBaseView.getAdapter();
        if(adapter != null) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
        initField();
        getListFromServer();
    }

    /**
     * The subscriber only affects streams that getList builds after this call, because getList
     * reads the field when it builds the stream.
     */
    public void doNextAction(Subscriber<List<Object>> subscriber) {
        mCommentListDataSource.setNextSubscriber(subscriber);
    }

    @Override
    public BaseListViewIf getBaseListView() {
        return mBaseView;
    }

    @Override
    public BaseListDataHttpSource getHttpSource() {
        return mCommentListDataSource;
    }

    @Override
    public BaseListDataSourceIf getDataSource() {
        return getLocalDataSource();
    }

    @Override
    public Object getDataType() {
        return "";
    }

    @Override
    public String getDBKey() {
        return "CommentListPresenter";
    }


    @Override
    public void pushFromServer(boolean isInitOrRefreshData) {
        super.pushFromServer(isInitOrRefreshData);
    }

    /**
     * After this, the data source's next pull sends firstId and its next push sends lastId.
     */
    @Override
    public void dataCallBack(String firstId, String lastId) {
        mCommentListDataSource.setParams(firstId, lastId);
    }
}
