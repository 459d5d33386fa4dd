/*
 * View contract for the home news page. A presenter pushes tab titles, loading and error states,
 * group visibility, the hot-search hint and the unread count through it, and reads back the pager
 * and the list view at a given position.
 */
package com.veldania.souyue.headline.home.asbview;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.list.HomeListView;

import java.util.List;

public interface HomeNewsPageIf {
    public void setTitle(List<HomeTitleBean> list);

    public void setGetTitleError();

    public void updateGroupView(List<HomeTitleBean> list);

    public void setLoading();

    public ViewPager getPager();

    public HomeListView getCurrentListView(int position);

    public Context getContext();

    public void showGroup(boolean makeshow);

    public void gongLoading();

    public void refreshCurrentTabs();

    public void setHotSearchHit(String hit);

    public void setUnReadCount(Integer count);

    public void onResume();
}
