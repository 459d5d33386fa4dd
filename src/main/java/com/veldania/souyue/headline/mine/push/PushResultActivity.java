/*
 * Screen that lists push messages with pull-to-refresh, driving a PushResultPresenter and
 * switching between four areas: the list, a loading bar, an empty image and a network-error panel.
 * initData builds the adapter, list manager and presenter, wires the pull and click listeners and
 * starts the first refresh. The presenter later calls back through the ListView2 methods to switch
 * areas. Tapping the empty or error panel refreshes again, and the fromDetail extra decides
 * whether going back also opens the main screen.
 */
package com.veldania.souyue.headline.mine.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.MainActivity;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.HomeListManager;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.zhy.autolayout.AutoRelativeLayout;

import commonlist.presenter.ListView2;

public class PushResultActivity extends BaseActivity implements ListView2 {
    public static final String EXTRA_FROM_DETAIL = "EXTRA_FROM_DETAIL";
    @BindView(R.id.push_listview) PullToRefreshListView mListView;
    @BindView(R.id.ll_data_loading) LinearLayout mLoading;
    @BindView(R.id.rl_nodata) ImageView mNoData;
    @BindView(R.id.rl_net_error) AutoRelativeLayout netError;

    private CommonListAdapter adapter;
    private HomeListManager listManager;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;
    private PushResultPresenter presenter;
    /**
     * Set from the launching intent; when true, back navigation opens MainActivity before this
     * screen closes.
     */
    private boolean fromDetail = false;

    @Override
    protected void beforeCreateWindow() {
        super.beforeCreateWindow();
        setEnableFitSystemWindow(true);
    }

    @Override
    protected void initView() {
        setView(R.layout.activity_push_result);
        titleView.setText(R.string.pushing_message);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Defaults to false when the extra is absent.
        fromDetail = getIntent().getBooleanExtra(EXTRA_FROM_DETAIL, false);
        super.initData();
        setCanRightSwipe(true);
        presenter = new PushResultPresenter(this);
        adapter = new CommonListAdapter(PushResultActivity.this, null);
        listManager = new HomeListManager(PushResultActivity.this);
        // Adapter and manager reference each other, and the manager is bound to the inner ListView
        // before the adapter is set on the pull-to-refresh wrapper.
        adapter.setListManager(listManager);
        listManager.setmClickFrom("push_list");
        listManager.bindListView(adapter, mListView.getRefreshableView());
        mListView.setAdapter(adapter);
        mListView.getLoadingLayoutProxy().setRefreshingLabel("加载中...");
        // Only pulling from the top is enabled, so in this mode the pull-up callback below is not
        // reached by a gesture.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.getRefreshableView().setFooterDividersEnabled(false);
        mListView.getRefreshableView().setHeaderDividersEnabled(false);
        mListView.getRefreshableView().setFastScrollEnabled(false);
        refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Passes false; the presenter passes true when it pulls after cached rows were
                // shown.
                presenter.pullFromServer(false);
            }

            @Override
            public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadMoreFromServer(false);
            }
        };
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(PushResultActivity.this, "click :" + position, Toast.LENGTH_SHORT).show();
                // 点击监听
                if (position <= adapter.getItems().size()) {
                    BaseListData data = adapter.getItems().get(position - 1);
                    if (data != null) {
                        listManager.openItem(data);
                    }
                }
            }
        });

        mListView.setOnRefreshListener(refreshListener);
        // The first load starts here; setLoading then shows the loading bar and hides the list
        // until the presenter reports back.
        presenter.refresh();
        mListView.setRefreshing();
        setLoading();
        // Retrying from the error or empty panel refreshes and shows the list again without hiding
        // the panel; the next done callback decides what stays visible.
        netError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
                isShowOrHide(mListView, true);
            }
        });
        mNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
                isShowOrHide(mListView, true);
            }
        });
    }

    /**
     * false uses GONE, so hidden areas take no layout space.
     */
    public void isShowOrHide(View v, boolean isShow) {
        if (isShow) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (fromDetail) {
            MainActivity.invoke(this);
        }
        super.onBackPressed();
    }

    @Override
    public void setHeaderRefreshDone() {
        // Ends the pull animation, then keeps the list and hides both placeholders if the adapter
        // has rows; with zero rows showEmptyData picks which placeholder to show.
        mListView.onRefreshComplete();
        if (adapter.getCount() > 0) {
            isShowOrHide(mNoData, false);
            isShowOrHide(netError, false);
        } else {
            showEmptyData();
        }

    }

    @Override
    public CommonListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from tearing down the manager or presenter is caught and dropped, so
        // destruction still completes.
        try {
            listManager.onDestroy();
            presenter.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void setFootDone() {
        // Same outcome as setHeaderRefreshDone, used when a load from the bottom finishes.
        mListView.onRefreshComplete();
        if (adapter.getCount() > 0) {
            isShowOrHide(mNoData, false);
            isShowOrHide(netError, false);
        } else {
            showEmptyData();
        }
    }

    @Override
    public void setLoading() {
        // Leaves only the loading bar visible.
        isShowOrHide(mLoading, true);
        isShowOrHide(netError, false);
        isShowOrHide(mNoData, false);
        mListView.onRefreshComplete();
        isShowOrHide(mListView, false);
    }

    @Override
    public void setLoadingDone() {
        isShowOrHide(mNoData, false);
        isShowOrHide(mLoading, false);
        isShowOrHide(netError, false);
        isShowOrHide(mListView, true);
        mListView.onRefreshComplete();
    }

    @Override
    public void showEmptyData() {
        // Hides everything first, then shows exactly one placeholder: the empty image when a
        // network is available, otherwise the error panel.
        isShowOrHide(mListView, false);
        isShowOrHide(mLoading, false);
        isShowOrHide(netError, false);
        isShowOrHide(mNoData, false);
        if (ConnectionManager.getInstance().isNetworkAvailable()) {
            isShowOrHide(mNoData, true);
        } else {
            isShowOrHide(netError, true);
        }
    }

    @Override
    public void showMessage(String msg) {
    }

    /**
     * 显示推送消息列表
     */
    public static void invoke(Context context) {
        invoke(context, false);
    }

    public static void invoke(Context context, boolean fromDetail) {
        Intent intent = new Intent(context, PushResultActivity.class);
        intent.putExtra(EXTRA_FROM_DETAIL, fromDetail);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, since
        // there is no current task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
