/*
 * One home-channel page: a pull-to-refresh list backed by a CommonListAdapter and a
 * HomeListManager, with overlays for loading, no data and network error. initView wires these
 * together and creates a HomeTitlePresenter with this view as its callback. The ListView2 and
 * HomeListCallback methods here update the screen, and most of them show one of the list, loading
 * view, no-data image or net-error layout and hide the others. When scrolling stops at the bottom,
 * more data is loaded, and scrolling the playing row out of view stops playback. The pager adapter
 * reuses instances through setData and release.
 */
package com.veldania.souyue.headline.home.list;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.HomeListManager;
import com.veldania.souyue.headline.commonlist.view.CFootView;
import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.presenter.HomeTitlePresenter;
import com.veldania.souyue.headline.manager.config.MemoryCache;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.net.http.log.HttpLog;
import com.zhy.autolayout.AutoRelativeLayout;

import rx.Observable;

/**
 * 列表视图
 */

public class HomeListView extends FrameLayout implements commonlist.presenter.ListView2, AbsListView.OnScrollListener, HomeListCallback, Observable.OnSubscribe
{
    private HomeTitlePresenter presenter;
    private CFootView footView;
    /**
     * Header strip for short tips. showHeaderTip adds it as a list header and removes it one
     * second later.
     */
    TextView emptyTipView;
    /**
     * Passed to pullFromServer on every pull-down; onLoadFinished resets it to false.
     */
    private boolean emptyTipShown = false;
    /**
     * ButterKnife.bind in initView fills these fields; they are null before that call.
     */
    @BindView(R.id.rl_net_error)
    AutoRelativeLayout layoutNetError;
    @BindView(R.id.refresh_listview)
    PullToRefreshListView listview;
    @BindView(R.id.ll_data_loading)
    LinearLayout loadingView;
    @BindView(R.id.rl_nodata)
    ImageView      rl_nodata;
    private CommonListAdapter adapter;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;
    private HomeListManager listManager;
    /**
     * Set in onScroll to one past the last visible data row. Compared with the adapter count to
     * detect reaching the bottom.
     */
    private double lastItemIndex;
    /**
     * Handler of the thread that builds the view, used for foot-tip timers. setLoading clears
     * every pending message on it.
     */
    private Handler handler;

    public HomeListView(Context context)
    {
        super(context);
        initView();
    }

    public HomeListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public HomeListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }

    private void initView()
    {
        // Must exist before setLoading runs at the end of initView, because setLoading clears it.
        handler = new Handler();
        inflate(getContext(), R.layout.information_list, this);
        // Must come after inflate, because binding looks up ids among the inflated children.
        ButterKnife.bind(this); //注入布局
        adapter = new CommonListAdapter(getContext(), null);
        // The context is cast to Activity, so this view can only be built with an Activity
        // context.
        listManager = new HomeListManager((Activity) getContext());
        listManager.setInformationMode(true);
        listManager.setmClickFrom("home_list");
        adapter.setListManager(listManager);
        // The manager is bound to the inner ListView, not the pull-to-refresh wrapper.
        listManager.bindListView(adapter, listview.getRefreshableView());
        listManager.setVideoPlayEnabled(true);
        listview.setAdapter(adapter);
        presenter = new HomeTitlePresenter(this);

        // Only pull-down is enabled. Load-more is started from onScrollStateChanged instead of the
        // pull-up callback.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview.setShowIndicator(false);
        listview.getRefreshableView().setFooterDividersEnabled(false);
        listview.getRefreshableView().setHeaderDividersEnabled(false);
        listview.getRefreshableView().setFastScrollEnabled(false);
        refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>()
        {

            @Override
            public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Stops playback before reloading. A failure here is ignored, so the pull still
                // goes ahead.
                try
                {
                    HomeListView.this.listManager.forceStopPlay();//停止Exposure监听
                }

                catch (Exception e)
                {
                }
                HomeListView.this.presenter.pullFromServer(emptyTipShown);
            }

            @Override
            public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                try
                {
                    HomeListView.this.listManager.forceStopPlay();//停止Exposure监听
                }
                catch (Exception e)
                {
                }

                HomeListView.this.presenter.loadMoreFromServer(false);
            }
        };
        // Style for the tip strip: centred 14-point text with 7 dp of top and bottom padding,
        // converted to pixels.
        emptyTipView = new TextView(getContext());
        emptyTipView.setTextColor(Color.parseColor("#fe4a4b"));
        emptyTipView.setBackgroundColor(Color.parseColor("#FFECDB"));
        emptyTipView.setTextSize(14);
        emptyTipView.setGravity(Gravity.CENTER);
        emptyTipView.setPadding(0, DisplayUtils.dpToPx(getContext(), 7), 0, DisplayUtils.dpToPx(getContext(), 7));
        footView = new CFootView(getContext());
        listview.setOnRefreshListener(this.refreshListener);
        listview.setOnItemClickListener(presenter);
        presenter.initialize();
        listview.setOnScrollListener((AbsListView.OnScrollListener) this);
        // Starts in the loading state: the list is hidden and the loading view shown.
        setLoading();

        // Tapping the net-error layout or the no-data image retries through reload.
        this.layoutNetError.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                HomeListView.this.reload();
            }
        });
        this.rl_nodata.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                HomeListView.this.reload();
            }
        });
    }

    /**
     * Clears the old rows right away so a reused view does not show the previous channel. Then it
     * points the presenter at the new title and reloads.
     */
    public final void setData(HomeTitleBean data)
    {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
        this.presenter.setTitleBean(data);
        reload();
    }

    public final String getTitle2()
    {
        return presenter.getTitleBean().getTitle();
    }

    /**
     * Starts a presenter refresh and makes the list visible again, for example after an empty or
     * error overlay was shown.
     */
    public final void reload()
    {
        HttpLog.e("onStart", "....onStart..." + getTitle2());
        this.presenter.refresh();
        listview.setVisibility(View.VISIBLE);
    }

    /**
     * Counterpart of setData, called by the pager before the view goes back to the pool. It stops
     * the presenter and playback, returns to the loading state and clears the presenter's data.
     */
    public final void release()
    {
        presenter.onDestroy();
        listManager.forceStopPlay();
        setLoading();
        presenter.clearData();

    }


    @Override
    public final void showRecommendTip(int count)
    {
        String msg;
        // Zero gives the no-update tip. Any other count is formatted into the recommendation tip,
        // so 5 gives a message containing 5.
        if (count == 0)
        {
            msg = String.format("暂无更新，请稍后再试");
        }
        else
        {
            msg = String.format("为您推荐%d条信息", count);
        }
        showHeaderTip(msg);
    }

    private void showHeaderTip(String msg)
    {
        // Empty messages are ignored. The strip shows as a list header for 1000 ms. A new Handler
        // is used here, so setLoading, which clears only the field handler, does not cancel the
        // removal.
        if (!TextUtils.isEmpty(msg))
        {
            emptyTipView.setText(msg);
            emptyTipView.requestLayout();
            listview.getRefreshableView().addHeaderView(emptyTipView);
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public final void run()
                {
                    listview.getRefreshableView().removeHeaderView(emptyTipView);
                }
            }, 1000);
        }
    }

    @Override
    public final void onLoadFinished()
    {
        // While the loading overlay is visible, the method checks again every 200 ms with no
        // limit. Once the overlay is gone, it puts the list into the refreshing state.
        emptyTipShown = false;
        //加载中时200ms后再试
        if (loadingView.getVisibility() == View.VISIBLE)
        {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public final void run()
                {
                    onLoadFinished();
                }
            }, 200);
        }
        else
        {
            this.listview.setRefreshing();
        }
    }

    @Override
    public final PullToRefreshListView getListView()
    {
        return this.listview;
    }

    @Override
    public final boolean hasEmptyTip()
    {
        // True while the tip strip is attached to a parent, that is, during its one-second
        // display.
        return this.emptyTipView != null && this.emptyTipView.getParent() != null;
    }


    /**
     * Runs only when the network is up, the cache entry is older than 10 * 60 * 1000 = 600000 ms
     * (10 minutes), listview.isRefreshing() is false and nothing is loading. The call is then posted 500 ms
     * later on the presenter's handler.
     */
    public final void refreshIfStale()
    {
        if (ConnectionManager.getInstance().isNetworkAvailable() && MemoryCache.isExpired(this.presenter.getCacheKey(), 10 * 60 * 1000, false) && !this.listview.isRefreshing() && loadingView.getVisibility() != View.VISIBLE)
        {
            // Posted on the presenter's handler, not this view's, so setLoading does not cancel
            // it.
            this.presenter.getHandler().postDelayed(new Runnable()
            {
                @Override
                public final void run()
                {
                    HomeListView.this.listview.setRefreshing();
                }
            }, 500);
        }
    }

    @Override
    public void setHeaderRefreshDone()
    {
        // Completion is posted 50 ms later. Visibility is then chosen from the adapter count: zero
        // rows shows the no-data or net-error overlay.
        this.listview.postDelayed(new Runnable()
        {
            @Override
            public final void run()
            {
                HomeListView.this.listview.onRefreshComplete();
            }
        }, 50);

        this.listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (this.adapter.getCount() > 0)
        {
            this.rl_nodata.setVisibility(View.GONE);
            this.layoutNetError.setVisibility(View.GONE);
        }
        else
        {
            showEmptyData();
        }
    }

    @Override
    public void setFootDone()
    {
        // Ends the refresh at once. An empty adapter leads to showEmptyData, as in
        // setHeaderRefreshDone.
        this.listview.onRefreshComplete();
        if (this.adapter.getCount() > 0)
        {
            this.rl_nodata.setVisibility(View.GONE);
            this.layoutNetError.setVisibility(View.GONE);
        }
        else
        {
            showEmptyData();
        }

        // With no foot message pending in MemoryCache, the load-more footer is removed. The code
        // treats one footer as the baseline, so a count above one means footView is attached.
        if (TextUtils.isEmpty(MemoryCache.getInstance().get("CONFIG_HOME_SHOWMSG", "")))
        {
            if (this.listview != null)
            {
                this.footView.hideAll();
                ListView listViewReal = this.listview.getRefreshableView();
                if (listViewReal.getFooterViewsCount() > 1)
                {
                    listViewReal.removeFooterView(footView);
                }
            }
            hideFootTip();
        }
    }

    @Override
    public void setLoading()
    {
        // Resets to the loading state: only the loading view stays visible, pending foot-tip
        // timers are dropped and the foot tip is hidden.
        this.loadingView.setVisibility(View.VISIBLE);
        this.layoutNetError.setVisibility(View.GONE);
        this.rl_nodata.setVisibility(View.GONE);
        this.listview.onRefreshComplete();
        this.handler.removeCallbacksAndMessages(null);
        hideFootTip();
        this.listview.setVisibility(View.GONE);
    }

    @Override
    public void setLoadingDone()
    {
        // Shows the list alone, ends any refresh animation and restores pull-down-only mode.
        this.rl_nodata.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
        this.layoutNetError.setVisibility(View.GONE);
        this.listview.setVisibility(View.VISIBLE);
        this.listview.onRefreshComplete();
        this.listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void showEmptyData()
    {
        //有无数据页面
        HttpLog.e("showEmptyData", "showEmptyData -- >" + getTitle2());
        this.listview.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
        this.layoutNetError.setVisibility(View.GONE);
        this.rl_nodata.setVisibility(View.GONE);
        // Chooses the overlay by connectivity: the no-data image when online, the net-error layout
        // when offline. The list stays hidden either way.
        if (ConnectionManager.getInstance().isNetworkAvailable())
        {
            this.rl_nodata.setVisibility(View.VISIBLE);
        }
        else
        {
            this.layoutNetError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CommonListAdapter getAdapter()
    {
        return adapter;
    }

    /**
     * Attaches footView only when the footer count is at its baseline of one. It hides the tip
     * after 1000 ms through the field handler, which setLoading can cancel.
     */
    private void showFootTip(final String msg)
    {
        if (this.listview != null)
        {
            this.footView.showMessage(msg);
            this.footView.setVisibility(View.VISIBLE);
            ListView listViewReal = this.listview.getRefreshableView();
            if (listViewReal.getFooterViewsCount() == 1)
            {
                listViewReal.addFooterView(this.footView);
            }
            handler.postDelayed(new Runnable()
            {
                @Override
                public final void run()
                {
                    hideFootTip();
                }
            }, 1000);
        }
    }

    /**
     * Clears the pending-message key, then collapses footView with a negative top padding equal to
     * its height before removing it. Any exception is swallowed.
     */
    private void hideFootTip()
    {//隐藏底部提示
        try
        {
            MemoryCache.getInstance().remove("CONFIG_HOME_SHOWMSG");
            this.footView.hideAll();
            ListView listViewReal = this.listview.getRefreshableView();
            this.footView.setPadding(0, 0 - this.footView.getHeight(), 0, 0);
            listViewReal.removeView(this.footView);
        }
        catch (Exception ce)
        {
        }
    }

    @Override
    public void showMessage(String msg)
    {
        // Maps status codes to the screen. PUSH_* codes show a foot tip and store the code under
        // CONFIG_HOME_SHOWMSG, so a setFootDone before the tip hides keeps the footer. PULL_*
        // codes show a header tip or, when there are no rows, the net-error overlay.
        // SERVER_DATA_ERROR uses a toast. SERVER_DATA_OK sends ACTION_SHOWHOMEHIGHTLIGHT as a
        // local broadcast. Unknown codes do nothing.
        if ("PUSH_SERVER_EMPTY".equals(msg))
        {
            showFootTip("暂无更新，请稍后再试");
            MemoryCache.getInstance().put("CONFIG_HOME_SHOWMSG", msg);
        }
        else if ("PUSH_SERVER_ERROR".equals(msg) || "PUSH_LOCAL_EMPTY".equals(msg))
        {
            showFootTip("网络错误，请稍后重试");
            MemoryCache.getInstance().put("CONFIG_HOME_SHOWMSG", msg);
        }
        else if ("PULL_SERVER_ERROR".equals(msg))
        {
            // When rows exist, the error is a short header tip over the current list. With no
            // rows, the net-error overlay replaces the list.
            if (this.adapter.getCount() > 0)
            {
                showHeaderTip("网络错误，请稍后重试");
                listview.setVisibility(View.VISIBLE);
            }
            else
            {
                this.rl_nodata.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                this.listview.onRefreshComplete();
                this.listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                this.listview.setVisibility(View.GONE);
                this.layoutNetError.setVisibility(View.VISIBLE);
            }
        }
        else if ("PULL_SERVER_EMPTY".equals(msg))
        {
            showHeaderTip("暂无更新，请稍后再试");
        }
        else if ("SERVER_DATA_ERROR".equals(msg))
        {
            // Same split as PULL_SERVER_ERROR, but rows present gives a toast instead of a header
            // tip.
            if (this.adapter.getCount() > 0)
            {
                ToastUtils.show(getContext(), "网络错误，稍后重试吧~");
                listview.setVisibility(View.VISIBLE);
            }
            else
            {
                this.rl_nodata.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                this.listview.onRefreshComplete();
                this.listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                this.listview.setVisibility(View.GONE);
                this.layoutNetError.setVisibility(View.VISIBLE);
            }
        }
        else if ("SERVER_DATA_OK".equals(msg))
        {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_SHOWHOMEHIGHTLIGHT"));
        }
    }

    @Override
    public final HomeListManager getListManager()
    {
        return this.listManager;
    }

    @Override
    public void call(Object o)
    {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        //滚动到底部的处理
        if (adapter != null)
        {
            // Number of data rows. Reaching it with lastItemIndex while the list is idle starts
            // load-more.
            int itemsLastIndex = this.adapter.getCount(); //数据集的项数
            if (itemsLastIndex >= 0)
            {
                // Skipped while footView reports state 36 or 39. For example, with 20 rows and
                // lastItemIndex 20 when scrolling stops, a load starts.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && this.lastItemIndex >= itemsLastIndex && footView.getState() != 36 && footView.getState() != 39)
                {
                    if (this.listview != null)
                    {
                        this.footView.setPadding(0, 0, 0, 0);
                        this.footView.showLoading();
                        this.footView.setVisibility(View.VISIBLE);
                        ListView listViewReal = this.listview.getRefreshableView();
                        if (listViewReal.getFooterViewsCount() == 1)
                        {
                            listViewReal.addFooterView(this.footView);
                        }
                    }
                    // Offline, loadMoreFromLocal is called instead of the server request.
                    if (ConnectionManager.getInstance().isNetworkAvailable())
                    {
                        this.presenter.loadMoreFromServer(false);
                    }
                    else
                    {
                        this.presenter.loadMoreFromLocal();
                    }
                    // 意味着要上拉加载了
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        //曝光的处理
        ListView listViewReal = this.listview.getRefreshableView();
        // Stops playback once the playing row leaves view, with one row of slack above. With first
        // visible 10, position 8 stops and 9 does not. Below, with last visible 15, position 15
        // already stops and 14 does not.
        int position = this.listManager.getPlayPosition();
        //当前触摸的项及其相邻项已移出视野
        if (position < listViewReal.getFirstVisiblePosition() - 1 || position + 1 > listViewReal.getLastVisiblePosition())
        {
            if (this.listManager.getIsPalying())
            {///停止Exposure监听
                this.listManager.forceStopPlay();
            }
        }

        //滚动到底部的处理的值
        if (this.listview.getRefreshableView().getFooterViewsCount() == 0)
        {
            this.lastItemIndex = firstVisibleItem + visibleItemCount;
        }
        else
        {
            this.lastItemIndex = firstVisibleItem + visibleItemCount - 1;
        }
    }

    @Override
    protected void onDisplayHint(int hint)
    {
        super.onDisplayHint(hint);
    }
}
