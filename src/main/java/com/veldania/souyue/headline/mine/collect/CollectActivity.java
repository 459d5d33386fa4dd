/*
 * Shows the user's favourites list with pull-down refresh, paging triggered by scrolling, an edit
 * mode for deleting entries, and loading, empty and network-error panels. initData wires the list,
 * adapter, HomeListManager and a CollectPresenter, and onResume asks the presenter for the first
 * page. Results come back through the ListView2 callbacks setLoading, setLoadingDone,
 * setHeaderRefreshDone, setFootDone, showEmptyData and showMessage, and each one switches which
 * panel is visible. The "show_edit" preference is shared state: setLoadingDone sets it,
 * showEmptyData clears it when online, and the retry click handlers read it to decide whether the
 * edit button appears.
 */
package com.veldania.souyue.headline.mine.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.HomeListManager;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.view.CFootView;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import commonlist.presenter.ListView2;
import com.veldania.souyue.headline.zssdk.UpEventAgent;
import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import java.util.HashMap;

/**
 * 收藏列表
 */
public class CollectActivity extends BaseActivity
        implements ListView2,
        View.OnClickListener, AbsListView.OnScrollListener {

    @BindView(R.id.lv_data)
     PullToRefreshListView mCollectListview;
    @BindView(R.id.all_empty_view)
     AutoLinearLayout mNoCollect;
    @BindView(R.id.ll_data_loading)
    LinearLayout mLoading;

    @BindView(R.id.rl_net_error)
    AutoRelativeLayout netError;

    @BindView(R.id.collect_transparent)
    LinearLayout collect_transparent;
    private HomeListManager listManager;
    private CommonListAdapter adapter;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;
    // 列表滚动后的lastScrollPosition
    private double lastScrollPosition;

    /**
     * Footer row under the list for load-more progress and messages; it is added to and removed
     * from the ListView at run time rather than living in the layout.
     */
    private CFootView footView;
    private CollectPresenter presenter;
    /**
     * Used here only for the delayed footer removal posted by showFooterMessage; setLoading clears
     * its queue.
     */
    private Handler handler;
    /**
     * After each title-menu tap editMode holds the inverse of isNormalMode; isNormalMode starts
     * true, so the first tap enters edit mode.
     */
    private boolean editMode;
    private boolean isNormalMode = true;

    @Override
    protected void initView() {
        setView(R.layout.activity_common_list);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first page is requested on every resume, so returning to this screen reloads it;
        // presenter must already exist here, and it is created in initData.
        presenter.loadFirstPage();
    }

    @Override
    public void initData() {
        setCanRightSwipe(true);
        titleView.setText("收藏");
        titleMenu.setText("编辑");
        handler = new Handler();
        footView = new CFootView(this);
        // Created with no items; getAdapter hands it out through the ListView2 interface.
        adapter = new CommonListAdapter(this, null);
        titleMenu.setOnClickListener(this);
        listManager = new HomeListManager(this);
        listManager.setmClickFrom("favorite_list");
        adapter.setListManager(listManager);
        // The manager is bound to the inner ListView, while the adapter is set on the
        // pull-to-refresh wrapper below.
        listManager.bindListView(adapter, mCollectListview.getRefreshableView());
        mCollectListview.setAdapter(adapter);
        presenter = new CollectPresenter(this);
        mCollectListview.getLoadingLayoutProxy().setRefreshingLabel("加载中...");
        // Only pull-down refresh is enabled here; loading further pages is driven from
        // onScrollStateChanged.
        mCollectListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mCollectListview.getRefreshableView().setFooterDividersEnabled(false);
        mCollectListview.getRefreshableView().setHeaderDividersEnabled(false);
        mCollectListview.getRefreshableView().setFastScrollEnabled(false);
        refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadFirstPage();
            }

            @Override
            public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadMoreFromServer(false);
            }
        };
        mCollectListview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bound check runs before the position is shifted down by one to index the
                // adapter's items, so a position equal to the item count maps to the last item;
                // for example, with 5 items position 5 reads index 4.
                if (position <= adapter.getItems().size()) {
                    position -= 1;
                    BaseListData r = (BaseListData) adapter.getItems().get(position);
                    if (r != null) {
                        listManager.openItem(r);
                        // After the item opens, it is tagged with the favourites category and a
                        // click event is reported with its invoke keyword.
                        r.setCategory("收藏");
                        UpEventAgent.Home_ListItemClick(mContext, r, r.getInvoke().getKeyword(), "");
                    }
                }
            }
        });
        mCollectListview.setOnRefreshListener(refreshListener);
        presenter.initialize();
        mCollectListview.setOnScrollListener(this);
        // The list starts hidden behind the loading panel until the presenter reports back.
        setLoading();

        // Tapping the error panel retries the first page and shows the list again; the edit button
        // reappears only if the last successful load set show_edit.
        netError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadFirstPage();
                isShowOrHide(mCollectListview,true);
                boolean is_show = PreferenceUtils.getInstance().getBoolean("show_edit", false);
                if (is_show){
                    isShowOrHide(titleMenu,true);
                }else{
                    isShowOrHide(titleMenu,false);
                }
            }
        });

        // The empty panel acts as a retry in the same way as the error panel.
        mNoCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadFirstPage();
                isShowOrHide(mCollectListview,true);
                boolean is_show = PreferenceUtils.getInstance().getBoolean("show_edit", false);
                if (is_show){
                    isShowOrHide(titleMenu,true);
                }else{
                    isShowOrHide(titleMenu,false);
                }
            }
        });
    }
    //显示或者隐藏布局
    public void isShowOrHide(View view, boolean isShow){
        // GONE rather than INVISIBLE, so a hidden panel takes no layout space.
        if(isShow){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }
    public static void invoke(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        // A non-Activity context has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setHeaderRefreshDone() {
        // Ends the pull-down spinner, then chooses between the list and the empty or error panel
        // by the adapter's item count.
        mCollectListview.onRefreshComplete();
        if (adapter.getCount() > 0) {
            isShowOrHide(mNoCollect,false);
            isShowOrHide(netError,false);
        } else {
            showEmptyData();
        }
    }

    @Override
    public void setFootDone() {
        // Makes the same panel choice as setHeaderRefreshDone, then hides the load-more footer;
        // the ListView drops it only when it holds more than one footer view, and removeFooter
        // collapses it either way.
        mCollectListview.onRefreshComplete();
        if (adapter.getCount() > 0) {
            isShowOrHide(mNoCollect,false);
            isShowOrHide(netError,false);
        } else {
            showEmptyData();
        }
        if (mCollectListview != null) {
            footView.hideAll();
            ListView fv = mCollectListview.getRefreshableView();
            if (fv.getFooterViewsCount() > 1) {
                fv.removeFooterView(footView);
            }
        }
        removeFooter();
    }

    @Override
    public void setLoading() {
        isShowOrHide(mLoading,true);
        isShowOrHide(netError,false);
        isShowOrHide(mNoCollect,false);
        isShowOrHide(mCollectListview, false);
        // Cancels any pending delayed footer removal from showFooterMessage so it does not run
        // after a fresh load starts.
        handler.removeCallbacksAndMessages(null);
        mCollectListview.onRefreshComplete();
    }

    @Override
    public void setLoadingDone() {
        // A successful load shows the list and sets show_edit, so later retries bring the edit
        // button back.
        isShowOrHide(mNoCollect,false);
        isShowOrHide(mLoading,false);
        isShowOrHide(netError,false);
        isShowOrHide(mCollectListview, true);
        mCollectListview.onRefreshComplete();

        //编辑按钮显示控制
        PreferenceUtils.getInstance().putBoolean("show_edit", true);
        isShowOrHide(titleMenu, true);
    }

    @Override
    public void showEmptyData() {
        // Everything is hidden first, then exactly one of the empty panel or the network-error
        // panel is shown, chosen by the current connection state; only the connected branch clears
        // show_edit.
        titleMenu.setVisibility(View.GONE);
        isShowOrHide(mCollectListview, false);
        isShowOrHide(mLoading,false);
        isShowOrHide(netError,false);
        isShowOrHide(mNoCollect,false);
        isShowOrHide(collect_transparent, false);
        if (ConnectionManager.getInstance().isConnected()) {
            isShowOrHide(mNoCollect,true);
            PreferenceUtils.getInstance().putBoolean("show_edit", false);
        } else {
            isShowOrHide(netError,true);
        }

    }

    @Override
    public CommonListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 加载更多底部提示信息
     */
    private void showFooterMessage(String text) {
        // The footer is attached only when the list holds exactly one footer view, and its removal
        // is scheduled 1000 ms later so the message stays only briefly.
        if (mCollectListview != null) {
            footView.showMessage(text);
            footView.setVisibility(View.VISIBLE);
            ListView fv = mCollectListview.getRefreshableView();
            if (fv.getFooterViewsCount() == 1) {
                fv.addFooterView(footView);
            }

            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    removeFooter();
                }
            }, 1000);
        }
    }

    private void removeFooter() {
        try {
            footView.hideAll();
            ListView fv = mCollectListview.getRefreshableView();
            // A negative top padding equal to the footer's height collapses it visually; any
            // exception from this cleanup is swallowed so the caller carries on.
            footView.setPadding(0, -footView.getHeight(), 0, 0);
            fv.removeView(footView);
        } catch (Exception e){

        }
    }

    @Override
    public void showMessage(String s) {
        // Only the PULL_SERVER_ERROR code gives visible feedback, as a footer message; any other
        // string is ignored.
        if ("PULL_SERVER_ERROR".equals(s)) {
            showFooterMessage("网络错误，请稍后重试");
        }
    }

    @Override
    public void onClick(View view) {
        // 编辑
        if (view.getId() == titleMenu.getId()) {
            ZSSdkUtil.onEvent(this, "favorite.edit", new HashMap<String, String>());
            mCollectListview.onRefreshComplete();

            // Each tap flips the mode. Starting in normal mode, the first tap shows 完成, disables
            // pulling, turns on delete buttons and shows the transparent overlay; the second tap
            // restores 编辑 and pull-down refresh.
            isNormalMode = !isNormalMode;

            titleMenu.setText(isNormalMode ? "编辑" : "完成");
            // 如果在普通状态
            if (isNormalMode) {
                isShowOrHide(collect_transparent, false);
                mCollectListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                editMode = false;
                adapter.setShowDelete(editMode);

                // Leaving edit mode with no items left falls back to the empty view.
                if (adapter.getItems().size() <= 0) {
                    showEmptyData();
                }
            }
            // 否则在正在删除的状态
            else {
                editMode = true;
                mCollectListview.setMode(PullToRefreshBase.Mode.DISABLED);
                adapter.setShowDelete(editMode);
                listManager.setDeleteMode(true);

                isShowOrHide(collect_transparent, true);
                if (adapter.getCount() == 0) {
                    showEmptyData();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Errors from the list manager's teardown are ignored so that activity destruction still
        // completes.
        try {
            listManager.onDestroy();
        } catch (Exception e) {

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter != null) {
            // The adapter count is compared below with the lastScrollPosition that onScroll
            // records.
            final int itemsLastIndex = adapter.getCount();

            if (itemsLastIndex < 0)
                return;

            // Load-more runs only when scrolling comes to rest (state 0 is idle) with the visible
            // range past the last item. Example: with 20 items, first visible 12, 10 visible and a
            // footer attached, the position is 12+10-1 = 21, which is more than 20, so the next
            // page is requested.
            if (scrollState == 0 && lastScrollPosition > itemsLastIndex) {
                // Skipped while the footer reports either of these two states.
                if (footView.getState() != 36
                        && footView.getState() != 39) {
                    if (mCollectListview != null) {
                        footView.setPadding(0, 0, 0, 0);
                        footView.showLoading();
                        footView.setVisibility(View.VISIBLE);
                        ListView fv = mCollectListview.getRefreshableView();
                        if (fv.getFooterViewsCount() == 1) {
                            fv.addFooterView(footView);
                        }
                    }

                    // When offline, the footer shows an error message that removes itself;
                    // otherwise the presenter fetches the next page.
                    if (!ConnectionManager.getInstance().isConnected()) {
                        showFooterMessage("网络错误，请稍后重试");
                    } else {
                        presenter.loadMoreFromServer(false);
                    }
                }
            }

        }

    }

    /**
     * 滚动过程触发监听事件
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // One is subtracted when a footer is attached so the footer row is not counted as data;
        // for example, first 5 with 8 visible gives 13 without a footer and 12 with one.
        if (mCollectListview.getRefreshableView().getFooterViewsCount() == 0) {
            lastScrollPosition = firstVisibleItem + visibleItemCount;
        } else {
            lastScrollPosition = firstVisibleItem + visibleItemCount - 1;
        }

        // When every row fits on screen the footer is hidden.
        if (visibleItemCount == totalItemCount) {
            footView.setVisibility(View.GONE);
        } else {
            footView.setVisibility(View.VISIBLE);
        }

    }
}
