/*
 * Backs the home ViewPager with one HomeListView per channel title and reuses list views from a
 * pool instead of building one per page. instantiateItem takes a view from the pool, or makes one
 * if the pool is empty. It records the view in viewMap by position and gives it that position's
 * HomeTitleBean. destroyItem releases the view and puts it back in the pool. As a page-change
 * listener, the adapter tracks currentPosition: it stops playback on the page being left and asks
 * the newly selected page to refresh if its cache has expired. The titles are copied once in the
 * constructor, so later changes to the caller's list do not appear here.
 */
package com.veldania.souyue.headline.home.list;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.net.http.log.HttpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 首页不同频道标签的PagerAdapter
 */

public final class HomeListPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener
{

    /**
     * The adapter's own copy of the titles; getCount, getPageTitle and instantiateItem read it by
     * pager position.
     */
    private ArrayList<HomeTitleBean> datas = new ArrayList<HomeTitleBean>();
    /**
     * Index of the selected page. It starts at 0, and the checks below treat -1 as no selection.
     */
    private int currentPosition = 0;
    /**
     * Idle views ready for reuse. Four are created up front, and destroyed pages are added back to
     * the end.
     */
    private LinkedList<HomeListView> viewPool = new LinkedList<HomeListView>();
    /**
     * Maps position to view for instantiated pages. destroyItem does not remove entries; the next
     * instantiateItem for that position overwrites them.
     */
    Map<Integer, HomeListView> viewMap;
    private Context context;

    public HomeListPagerAdapter(Context context, List<HomeTitleBean> datas)
    {
        this.context = context;
        if (datas != null)
        {
            this.datas.addAll(datas);
        }
        // Creating views up front is best effort. If a constructor throws, the remaining views are
        // skipped and obtainView creates them when needed.
        try
        {
            this.viewPool.add(new HomeListView(this.context));
            this.viewPool.add(new HomeListView(this.context));
            this.viewPool.add(new HomeListView(this.context));
            this.viewPool.add(new HomeListView(this.context));
        }
        catch (Exception e)
        {
        }
        viewMap = new HashMap<Integer, HomeListView>();

    }

    @Override
    public final CharSequence getPageTitle(int position)
    {
        return datas.get(position).getTitle();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        final HomeListView homeListView = obtainView();
        // Recorded so page-change handling can reach this position's view later.
        viewMap.put(position, homeListView);
        // setData clears the old rows and starts a reload for the new title before the view is
        // attached.
        homeListView.setData(datas.get(position));
        container.addView(homeListView);
        return homeListView;
    }


    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        HomeListView view = (HomeListView) object;
        // Stops the presenter and playback and clears data before the view returns to the pool, so
        // a reused view starts from the loading state.
        view.release();
        HttpLog.e("destroyItem", view.getTitle2());
        container.removeView((View) object);
        this.viewPool.add(view);
    }

    @Override
    public final int getCount()
    {
        return datas.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        // Stops playback on the page being left before switching.
        if (this.currentPosition != -1)
            pauseCurrent();

        this.currentPosition = position;

        // Any exception is ignored, including the null view returned when nothing was recorded for
        // this position.
        try
        {
            getViewAt(this.currentPosition).refreshIfStale();
        }
        catch (Exception e)
        {

        }
    }

    public final void pauseCurrent()
    {
        try
        {
            getViewAt(this.currentPosition).getListManager().forceStopPlay();//停止Exposure监听
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {

    }

    /**
     * Returns null if no view was instantiated at that position.
     */
    private HomeListView getViewAt(int position)
    {
        return this.viewMap.get(position);
    }

    /**
     * Takes the first pooled view. removeFirst throws on an empty pool; the exception is caught
     * and a new view is built instead. For example, once the four pre-built views are in use, a
     * fifth call creates a new HomeListView.
     */
    private HomeListView obtainView()
    {
        HttpLog.e("getViewFromPool", this.viewPool.size() + " ---HomeList剩余对象");
        HomeListView view = null;
        try
        {
            HttpLog.e("getViewFromPool", "复用HomeList...ok");
            view = this.viewPool.removeFirst();
        }
        catch (Exception e)
        {
        }
        if (view == null)
        {
            HttpLog.e("getViewFromPool", "复用HomeList...失败");
            view = new HomeListView(context);
        }
        return view;
    }


    /**
     * Calls onLoadFinished on the current page, or on page 0 when the position is -1. That page
     * waits while it is still loading and then enters the refreshing state. Exceptions are printed
     * and ignored.
     */
    public final void refreshCurrentTab()
    {
        try
        {
            HttpLog.e("onShow", "refreshCurrentTab" + this.currentPosition);
            if (this.currentPosition == -1)
            {
                getViewAt(0).onLoadFinished();
            }
            else
            {
                getViewAt(this.currentPosition).onLoadFinished();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Like refreshCurrentTab, but goes through refreshIfStale, so nothing happens unless the
     * page's cache has expired and no refresh or load is running.
     */
    public final void loadCurrentTab()
    {
        try
        {
            HttpLog.e("onShow", "refreshCurrentTab" + this.currentPosition);
            if (this.currentPosition == -1)
            {
                getViewAt(0).refreshIfStale();
            }
            else
            {
                getViewAt(this.currentPosition).refreshIfStale();
            }
        }
        catch (Exception e)
        {

        }

    }

    /**
     * Returns null when the position is -1; otherwise returns the title at the current position.
     */
    public final HomeTitleBean getCurrentTitleBean()
    {
        if (this.currentPosition != -1)
            return this.datas.get(this.currentPosition);
        else
            return null;
    }
}
