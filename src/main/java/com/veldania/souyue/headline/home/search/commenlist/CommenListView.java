/*
 * Search results widget. It inflates a pull-to-refresh list, wires it to a CommonListAdapter and a
 * HomeListManager, and drives a CommenListPresenter that fetches pages. search sets the query,
 * reloads, and restores the pull mode and item spacing, while pull gestures ask the presenter for
 * more pages. The presenter calls back through ListView2 to end refreshes, hide loading, and show
 * the no-result or network-error state, and the error view doubles as a retry button.
 */
package com.veldania.souyue.headline.home.search.commenlist;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.HomeListManager;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;

import com.veldania.souyue.headline.zssdk.UpEventAgent;

import commonlist.presenter.ListView2;

import java.util.List;
import java.util.Locale;

import rx.Subscriber;

public class CommenListView extends RelativeLayout
			implements  ListView2, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2{

	public static final String TAG = CommenListView.class.getSimpleName();

	@BindView(R.id.comment_pull_listview)
	public PullToRefreshListView pullToRefreshListView;
	public CommonListAdapter adapter;

	private HomeListManager listManager;

	private View rootView;
	@BindView(R.id.rl_net_error)
	View netErrorView;
	private View noResultView;
	private Activity activity;
	private boolean pullDown;
	private CommenListPresenter presenter;

	@BindView(R.id.loading)
    View loading;
	public CommenListView(Activity context) {
		super(context);
		this.activity = context;
		// Inflating into this layout must come before ButterKnife.bind, which looks up the list,
		// error and loading views in it.
		rootView = View.inflate(context, R.layout.comment_listview, this);
		// The no-result view is not bound by ButterKnife, so it is found here and can be hidden
		// before binding.
		noResultView = rootView.findViewById(R.id.search_no_result);
		setNoResultVisible(false);
		ButterKnife.bind(this);
		pullToRefreshListView.setOnScrollListener((AbsListView.OnScrollListener) this);
		pullToRefreshListView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
		pullToRefreshListView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2) this);
		setNetErrorVisible(false);
		adapter = new CommonListAdapter(context, null);
		listManager = new HomeListManager(context);
		listManager.setmClickFrom("search_list");
		adapter.setListManager(listManager);
		listManager.bindListView(adapter, (ListView) pullToRefreshListView.getRefreshableView());
		pullToRefreshListView.setAdapter(adapter);
		// The presenter is created after the adapter exists, because reload reads the adapter back
		// through getAdapter.
		presenter = new CommenListPresenter(this);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
		setBackgroundColor(Color.WHITE);
	}
	
	public final void subscribe(Subscriber<List<Object>> subscriber) {
		presenter.setSubscriber(subscriber);
	}
	
	/**
	 * Exceptions thrown by the list manager during teardown are swallowed.
	 */
	public final void resetList() {
		presenter.onDestroy();
		try {
			listManager.onDestroy();
		} catch (Exception e) {

		}
	}
	public final void search(String text,String srpId,String source){
		presenter.search(text,srpId,source);
		presenter.reload();
		// Reapplying the stored pull mode undoes the DISABLED mode that showEmptyData sets after
		// an empty result.
		setPullDown(pullDown);
		setNoResultVisible(false);
		setNetErrorVisible(false);
        // image, joke and video keywords get card-style spacing between items
        if(text.toLowerCase(Locale.ROOT).equals("gif")
                || text.toLowerCase(Locale.ROOT).equals("图片")
                || text.toLowerCase(Locale.ROOT).equals("段子")
                || text.toLowerCase(Locale.ROOT).equals("视频")) {
            updateDivider(true);
        }else {
            updateDivider(false);
        }
	}
    /**
     * When removed is true, the adapter's own dividers are turned off and the list draws 10dp
     * light gray gaps. Otherwise the adapter's dividers come back and the list divider is a 1dp
     * transparent line.
     */
    private void updateDivider(boolean removed){
        if(pullToRefreshListView != null){
            if(removed) {
                adapter.setShowDivider(false);
                ((ListView) pullToRefreshListView.getRefreshableView()).setDivider(new ColorDrawable(Color.parseColor("#EFEFEF")));
                ((ListView) pullToRefreshListView.getRefreshableView()).setDividerHeight(DisplayUtils.dpToPx(pullToRefreshListView.getContext(), 10.0F));
            }else{
                adapter.setShowDivider(true);
                ((ListView) pullToRefreshListView.getRefreshableView()).setDivider(new ColorDrawable(0));
                ((ListView) pullToRefreshListView.getRefreshableView()).setDividerHeight(DisplayUtils.dpToPx(pullToRefreshListView.getContext(), 1.0F));
            }
        }
    }
	/**
	 * BOTH allows pull-down refresh and pull-up loading; PULL_FROM_END allows only pull-up
	 * loading.
	 */
	public final void setPullDown(boolean pullDown) {
		this.pullDown=pullDown;
		if (pullDown) {
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
	}

	private void setNoResultVisible(boolean isshow) {
		if (isshow)
			noResultView.setVisibility(VISIBLE);
		else
			noResultView.setVisibility(GONE);
	}
	private void setNetErrorVisible(boolean isshow) {
		if (isshow)
			netErrorView.setVisibility(VISIBLE);
		else
			netErrorView.setVisibility(GONE);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Retry for the error view: reloads the current search and hides both state views.
	 */
	@OnClick
	public void click(View v) {
		presenter.reload();
		setNetErrorVisible(false);
		setNoResultVisible(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position counts the list header as 0, so the item index is position minus one; a tap at
		// position 3 reads item 2. A tap on the header or an index out of range leaves
		// baseListData null, and the click is ignored.
		BaseListData baseListData = null;
		try {
			baseListData = (BaseListData) getAdapter().getItems().get(
					position - 1);
		} catch (Exception e) {
		}
		if(null != baseListData){
			listManager.openItem(baseListData);
			// The category is set before the click event is reported, so the event carries it.
			baseListData.setCategory("频道");
			UpEventAgent.Home_ListItemClick(activity, baseListData, baseListData
					.getInvoke().getKeyword(), "");
			// After the item is marked read, notifying the adapter redraws the row with its new
			// read state.
			baseListData.setHasRead(true);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onPullDownToRefresh(
            PullToRefreshBase pullToRefreshBase) {
		// Pull-down calls pullFromServer and pull-up calls loadMoreFromServer, both with false.
		presenter.pullFromServer(false);
	}
	@Override
	public final void onPullUpToRefresh(
            PullToRefreshBase pullToRefreshBase) {
		presenter.loadMoreFromServer(false);
	}

	@Override
	public void setHeaderRefreshDone() {
			// Header and footer completion both end the same pull-to-refresh animation.
			pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void setFootDone() {
			pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void setLoading() {
	}

	@Override
	public void setLoadingDone() {
			hideLoading();
			setNoResultVisible(false);
	}

	@Override
	public void showEmptyData() {
		hideLoading();
		// Pull is disabled on an empty list; search turns it back on through setPullDown.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// With a network, an empty result means nothing was found. Without one, the retry error
		// view is shown instead.
		if (ConnectionManager.getInstance().isNetworkAvailable()) {
			setNetErrorVisible(false);
			setNoResultVisible(true);
		} else {
			setNetErrorVisible(true);
			setNoResultVisible(false);
		}
	}

	public final void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}
	
	public final void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	@Override
	public CommonListAdapter getAdapter() {
		return adapter;
	}


	@Override
	public void showMessage(String msg) {
		// Both server error messages show the network-error view so the user can retry; any other
		// message leaves the screen unchanged.
		if(msg.equalsIgnoreCase("PUSH_SERVER_ERROR")){
			hideLoading();
			setNoResultVisible(false);
			setNetErrorVisible(true);
		}else if(msg.equalsIgnoreCase("SERVER_DATA_ERROR")){
			hideLoading();
			setNoResultVisible(false);
			setNetErrorVisible(true);
		}
	}

}
