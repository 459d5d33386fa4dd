/*
 * Supplies HomeListView pages to a ViewPager, one per HomeTitleBean, and also listens for page
 * changes. Views come from a small pool that destroyItem refills, and mPageViews maps each
 * instantiated position to its view so the selected page can be reached by index. On each
 * selection the previous page's playback is stopped, mPreIndex moves to the new page, and that
 * page refreshes if stale. The other helpers read the same mPreIndex.
 */
package com.veldania.souyue.headline.home.list;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.net.http.log.HttpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HomeViewPagerAdapter extends PagerAdapter implements
        ViewPager.OnPageChangeListener {

    private final LayoutInflater mLayoutInflater;
    private ArrayList<HomeTitleBean> mDatas = new ArrayList<HomeTitleBean>();
    private Context mContext;
    /**
     * Filled in instantiateItem and overwritten when a position is instantiated again; destroyItem
     * does not remove entries.
     */
    Map<Integer,HomeListView> mPageViews;

    /**
     * Selected page index; the methods below treat -1 as no selection, and the start value 0 makes
     * the first page count as selected before any onPageSelected call.
     */
    private int mPreIndex = 0;

    private LinkedList<HomeListView> mListViewPools = new LinkedList<>();

    public HomeViewPagerAdapter(Context context, List<HomeTitleBean> datas) {
        mContext = context;
        if (datas != null)
            mDatas.addAll(datas);
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Four views are built up front so the first pages need no new allocation.
        mListViewPools.add(new HomeListView(mContext));
        mListViewPools.add(new HomeListView(mContext));
        mListViewPools.add(new HomeListView(mContext));
        mListViewPools.add(new HomeListView(mContext));
        mPageViews = new HashMap<>();

    }

    public void setDatas(List<HomeTitleBean> datas) {
        mDatas.clear();
        if (datas != null)
            mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create every page on
        // notifyDataSetChanged, so setDatas rebinds the visible pages to the new list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HomeListView homeListView = getViewFromPool();
        mPageViews.put(position,homeListView);
        homeListView.setData(mDatas.get(position));
        container.addView(homeListView);
        return homeListView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        HomeListView homeListView = (HomeListView) object;
        homeListView.release();
        HttpLog.e("destroyItem",homeListView.getTitle2());
        container.removeView((View) object);
        // Released views go to the tail while getViewFromPool takes from the head, so pooled views
        // are reused in first-in, first-out order.
        mListViewPools.add(homeListView);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
		if (mPreIndex != -1){
			stopCurrentVideo();
		}
        mPreIndex = position;
        refreshTab();
    }

    public void stopCurrentVideo(){
		try {
			// A position with no recorded view yields null, and the resulting exception is
			// swallowed, so nothing is stopped.
			final HomeListView currentListView = getCurrentListView(mPreIndex);
			currentListView.getListManager().forceStopPlay();
		} catch (Exception e) {

		}
    }

    public  void refreshTab(){
        try{
            final HomeListView currentListView = getCurrentListView(mPreIndex);
            currentListView.refreshIfStale();
        }catch (Exception e){

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public HomeListView getCurrentListView(int pos) {
		return mPageViews.get(pos);
	}

    public HomeListView getCurrentListView() {
    	int index = mPreIndex == -1 ? 0 : mPreIndex;
		return mPageViews.get(index);
    }

    private HomeListView getViewFromPool() {

        HomeListView homeListView = null;

        HttpLog.e("getViewFromPool",mListViewPools.size()+" ---HomeList剩余对象");

        try{
            HttpLog.e("getViewFromPool","复用HomeList...ok");
            // On an empty pool removeFirst throws NoSuchElementException, which is caught and
            // leaves null so a new view is built below.
            homeListView = mListViewPools.removeFirst();
        }catch (Exception e){

        }

        if (homeListView == null){
            HttpLog.e("getViewFromPool","复用HomeList...失败");
            homeListView = new HomeListView(mContext);
        }

        return homeListView;
    }
    
    protected <T extends View> T findView(View v, int id) {
        // Unchecked cast: T comes from the caller's target type, and a mismatch fails where the
        // result is used.
        return (T) v.findViewById(id);
    }

    public void refreshCurrentTab() {

        try{
			if (mPreIndex == -1){
				HomeListView currentListView = getCurrentListView(0);
				currentListView.onLoadFinished();
			}else {
				HomeListView currentListView = getCurrentListView(mPreIndex);
				currentListView.onLoadFinished();
			}

		}catch (Exception e){}
	}

	public HomeTitleBean getCurrentData() {
		return mPreIndex != -1 ? mDatas.get(mPreIndex) : null;
	}
}
