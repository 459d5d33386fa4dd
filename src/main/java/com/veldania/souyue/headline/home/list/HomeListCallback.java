/*
 * Callbacks that a home list page provides on top of ListView2: a recommendation-count tip, a
 * load-finished hook, an empty-tip check, and access to the pull-to-refresh list, its adapter, its
 * list manager and its context.
 */
package com.veldania.souyue.headline.home.list;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.HomeListManager;

public interface HomeListCallback extends commonlist.presenter.ListView2
{

    void showRecommendTip(int size);
    
    public void onLoadFinished();

    public PullToRefreshListView getListView();

    public boolean hasEmptyTip();

    @Override
    CommonListAdapter getAdapter();
    HomeListManager getListManager();
    Context getContext();
}
