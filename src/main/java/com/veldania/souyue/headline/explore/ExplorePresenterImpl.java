/*
 * Drives the discover page. loadData sends one ExploreRequest off the main thread, and on success
 * splits the parsed ExploreInfo into banner, hot-subscribe, recommend and new-found lists, showing
 * or hiding each section and binding each list to its adapter or page method. Hot subscriptions
 * are shown four at a time, and switchHotSubscribePage steps through them in a cycle. The
 * new-found list goes into the ExploreFindSource that createDataSource gives to the
 * BaseListPresenter list. switchHotSubscribePage and getBannerList read state that only a
 * successful loadData fills, and onDestroy cancels the pending request.
 */
package com.veldania.souyue.headline.explore;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.explore.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.souyue.headline.explore.autoscrollviewpager.BannerPagerAdapter;
import com.veldania.souyue.headline.explore.francyconverflow.CoverFlowAdapter;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import newslist.ListSource;
import newslist.ListStore;
import commonlist.presenter.BaseListPresenter;
import commonlist.presenter.ListView2;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 发现
 */
public final class ExplorePresenterImpl extends BaseListPresenter<String> implements ExplorePresenter {

    private ExplorePage page;
    /**
     * Shared with the base list machinery through createDataSource, and refilled with new-found
     * items on each successful load.
     */
    private ExploreFindSource newFoundAdapter;
    private BannerPagerAdapter bannerAdapter;
    private CoverFlowAdapter coverFlowAdapter;

    private boolean loaded = false;
    private Handler handler;
    private boolean destroyed;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private Subscription subscription;
    /**
     * Zero-based page of hot subscriptions currently shown; hotPageSize is the number of items per
     * page.
     */
    private int hotPageIndex = 0;
    private int hotPageSize = 4;
    private Activity activity;
    private List<ExploreInfo.HotSubscribeListBean> hotSubscribeList;
    private List<BaseListData> newFoundList;
    private List<ExploreInfo.RollingImagesListBean> rollingImagesList;
    private List<ExploreInfo.RecommendListBean> recommendList;

    public ExplorePresenterImpl(ExploreView page, Activity activity) {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                }
                return false;
            }
        });
        // The passed view must really be an ExplorePage, or this cast throws ClassCastException.
        this.page = (ExplorePage) page;
        this.activity = activity;
        newFoundAdapter = new ExploreFindSource();
        // Starts with no items, so until setItems gets a list getCount is 1 and getBannerList
        // returns null.
        bannerAdapter = new BannerPagerAdapter(activity, null);
    }

    @Override
    public void loadData() {
        ExploreRequest exploreRequest = new ExploreRequest();
        // subscribeOn runs the request on an IO thread, and observeOn delivers both callbacks on
        // the main thread, where they touch views.
        subscription = Http.getInstance().doRequest(exploreRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        ExploreInfo exploreInfo = (ExploreInfo) o;
                        // size() is called on all four lists below, so the parsed ExploreInfo must
                        // give non-null lists.
                        rollingImagesList = exploreInfo.getRollingImagesList();
                        hotSubscribeList = exploreInfo.getHotSubscribeList();
                        recommendList = exploreInfo.getRecommentList();
                        newFoundList = exploreInfo.getNewFoundCommonList();
                        if (rollingImagesList.size() <= 0) {
                            page.setBannerVisible(View.GONE);
                        } else {
                            page.setBannerVisible(View.VISIBLE);
                        }
                        if (hotSubscribeList.size() <= 0) {
                            page.setHotSubVisible(View.GONE);
                        } else {
                            page.setHotSubVisible(View.VISIBLE);
                        }
                        if (recommendList.size() <= 0) {
                            page.setRecommendVisible(View.GONE);
                        } else {
                            page.setRecommendVisible(View.VISIBLE);
                        }

                        if (newFoundList.size() <= 0) {
                            page.setNewFoundTitleVisible(View.GONE);
                        } else {
                            page.setNewFoundTitleVisible(View.VISIBLE);
                        }

                        // 绑定热门订阅第一页
                        hotPageIndex = 0;
                        getFirstItemId();

                        // 绑定推编列表
                        if (recommendList.size() != 0) {
                            coverFlowAdapter = new CoverFlowAdapter(activity, recommendList);
                            page.getRecommendFlow().setAdapter(coverFlowAdapter);
                            coverFlowAdapter.notifyDataSetChanged();
                            int value2 = (Integer.MAX_VALUE) / 2;
                            // Worked example: value2 is 1073741823; with 5 items the remainder is
                            // 3, so the selection is 1073741820, a multiple of 5 that shows item 0
                            // with about a billion positions on either side.
                            int selected = value2 - (value2 % recommendList.size());
                            // 设置中间图片为默认位置
                            page.getRecommendFlow().setSelection(selected);
                        } else {
                            page.getRecommendFlow().setVisibility(View.GONE);
                        }

                        //绑定发现列表
                        newFoundAdapter.setFindList(newFoundList);

                        //初始化列表
                        initialize();
                        //加载列表数据
                        loadFirstPage();

                        //绑定轮播banner数据
                        bannerAdapter.setItems(rollingImagesList);
                        page.getBannerPager().setAdapter(bannerAdapter);
                        ((BannerPagerAdapter) page.getBannerPager().getAdapter()).setOnItemClickListener(page);
                        page.getBannerPager().startAutoScroll(3000);
                        page.getBannerPager().setInterval(3000L);
                        page.getBannerPager().setCycle(true);
                        // For two or more items getCount() returns Integer.MAX_VALUE, so the start
                        // is a hundred rounds in, a multiple of the real item count that leaves
                        // room to swipe backwards; a start near Integer.MAX_VALUE / 2 would make
                        // the pager walk every page before it. For one item the result is 0.
                        int defaultPosition = bannerAdapter.getCount() > 1 ? rollingImagesList.size() * 100 : 0;
                        // With 3 banners the pager starts at 300, and 300 % 3 = 0 shows the first
                        // banner.
                        page.getBannerPager().setCurrentItem(defaultPosition);
                        page.loadBanner();

                        // Success state: refresh ends as successful, the error view is hidden, and
                        // the list is shown with the loading view gone.
                        page.finishRefresh(true);
                        page.setExceptionVisible(View.GONE);
                        page.getLatestList().setVisibility(View.VISIBLE);
                        page.setLoadingVisible(View.GONE);

                        page.scrollToTop();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        Throwable e = (Throwable) o;
                        // Failure state: refresh ends as failed, the network-error image is shown,
                        // and the list and loading view are hidden.
                        page.finishRefresh(false);
                        page.setExceptionVisible(View.VISIBLE);
                        page.setExceptionImage(R.drawable.net_error);
                        page.setLatestListVisible(View.GONE);
                        page.setLoadingVisible(View.GONE);
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void switchHotSubscribePage() {
        int pageCount = hotSubscribeList.size() / hotPageSize;
        // Integer division counts only full pages. With 10 items pageCount is 2, so the index runs
        // 0, 1, 0 and shows items 0–3 and then 4–7. With fewer than 4 items pageCount is 0 and the
        // index stays 0.
        hotPageIndex = pageCount > 0 ? ++hotPageIndex % pageCount : 0;
        getFirstItemId();
    }

    // 绑定当前页的热门订阅，不足一页时取剩余部分
    private void getFirstItemId() {
        // Both ends are clamped to the list size. With 6 items and index 1, from is 4 and to is 6,
        // so two items are bound; an index past the end gives an empty sublist.
        int from = Math.min(hotPageSize * hotPageIndex, hotSubscribeList.size());
        int to = Math.min(from + hotPageSize, hotSubscribeList.size());
        page.bindHotSubscribe(hotSubscribeList.subList(from, to));

    }

    @Override
    public ListView2 getView() {
        // ExplorePage doubles as the ListView2 that the base presenter drives.
        return page;
    }

    @Override
    public ListSource createDataSource() {
        // Returns the same source that loadData fills with new-found items.
        return newFoundAdapter;
    }

    @Override
    public ListStore<String> createPageSource() {
        return null;
    }

    @Override
    public String getChannelId() {
        return null;
    }

    @Override
    public void showState(String s, String s2) {
    }

    @Override
    public void setAutoCycle(boolean isCycle) {
        // Does nothing when the page has no banner pager; startAutoScroll without an argument
        // keeps the pager's own interval.
        AutoScrollViewPager autoScrollViewPager = page.getBannerPager();
        if (autoScrollViewPager != null) {
            if (isCycle) {
                autoScrollViewPager.startAutoScroll();
            } else {
                autoScrollViewPager.stopAutoScroll();
            }
        }
    }

    @Override
    public List<BaseListData> getBannerList() {
        return bannerAdapter.getItems();
    }

    @Override
    public void onDestroy() {
        // Cancelling the subscription keeps a late response from updating a destroyed page;
        // super.onDestroy runs last, after this class's own cleanup.
        destroyed = true;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroy();
    }
}
