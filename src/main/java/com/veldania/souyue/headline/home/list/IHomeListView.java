package com.veldania.souyue.headline.home.list;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.HomeListManager;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;
import com.veldania.souyue.headline.commonlist.mvp.BaseListViewIf;

/**
 * Contract for a home list page: reload from the server, show an updated-item count, and expose
 * its pull-to-refresh list, adapter and list manager.
 */
public interface IHomeListView extends BaseListViewIf {
    /**
     * from server
     */
    void pullFromServer();

    /**
     * some item has beend updated
     * @param count how many item has been updated
     */
    void showUpdateCount(int count);

    PullToRefreshListView getListView();

    CommonListAdapter getAdapter();

    HomeListManager getListManager();

    Context getContext();
}
