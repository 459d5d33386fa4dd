/*
 * Shows search results in a CommenListView that onCreateView builds and adds into the layout, and
 * that the host SearchAllActivity drives through search, release, refreshList and scrollToTop.
 * onCreateView must run before any of these, since they all use listView; it also fetches the
 * LocalBroadcastManager that onStart needs to register the subscription-status receiver. The
 * receiver lives from the first onStart to onDestroy and only redraws the list, while
 * onDestroyView resets the list and cancels the manager's requests. Visibility changes update the
 * host's top bar and send a tracking event.
 */
package com.veldania.souyue.headline.home.search.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.home.search.SearchAllActivity;
import com.veldania.souyue.headline.home.search.SearchDataManager;
import com.veldania.souyue.headline.home.search.bean.SrpInfo;
import com.veldania.souyue.headline.home.search.commenlist.CommenListView;

import java.util.HashMap;
import java.util.List;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;
import rx.Subscriber;

public class SearchDataFragment extends Fragment {

    private CommenListView listView;
    /**
     * Last keyword passed to search; it is kept only as the value handed to the list.
     */
    private String keyword;
    private SearchDataManager historyManager;
    private LocalBroadcastManager broadcastManager;

    //Activity对象
    private Activity activity;
    /**
     * Stays null until the first onStart, so it also records whether the receiver has been
     * registered.
     */
    private UpdateSubStatusReceiver subStatusReceiver;

    public SearchDataFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_data, container, false);
        // Each cast to SearchAllActivity in this class assumes that activity is the host; any
        // other host throws ClassCastException.
        activity = getActivity();
        // The list is created in code with the activity as its context, and is later added into
        // the searchdataView container.
        listView = new CommenListView(activity);
        historyManager = new SearchDataManager();
        listView.setPullDown(false);
        listView.subscribe(new Subscriber() {
            @Override
            public final void onCompleted() {
                
            }
            
            @Override
            public final void onError(Throwable arg0) {
                
            }
            
            @SuppressWarnings("unchecked")
            @Override
            public final void onNext(Object arg0) {
                // Takes the SrpInfo at index 6 of the emitted list and hands it to the host's
                // doGetResult; a list with fewer than seven entries throws here.
                SrpInfo info = ((List<SrpInfo>)arg0).get(6);
                ((SearchAllActivity) activity).doGetResult(info);
            }
        });
        
        ((RelativeLayout) view.findViewById(R.id.searchdataView)).addView(listView);

        // 获取UI广播
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        ((SearchAllActivity) getActivity()).setTopViewRed(false);
        return view;
    }

    /**
     * 当Fragment中的视图被移除的时候，调用。
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list and pending requests are cleared with the view, since the next onCreateView
        // builds a new list and manager.
        listView.resetList();
        historyManager.cancelAllRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * 当Fragment中的视图展示给用户的时候，fragment还处于停止状态，调用。
     */
    @Override
    public void onStart() {
        // A receiver is registered on the first start only, and a non-empty INVOKE_KEYWORD argument
        // re-runs the search each time.
        super.onStart();
        // onStart runs every time the fragment is started again, so without this check the same
        // receiver would be registered more than once and refresh the list once per copy.
        if (subStatusReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.veldania.souyue.sub.status");
            subStatusReceiver = new UpdateSubStatusReceiver();
            // broadcastManager is set in onCreateView, which the lifecycle runs before onStart, so
            // it is not null here.
            broadcastManager.registerReceiver(subStatusReceiver, filter);
        }
        Bundle bd = getArguments();
        if (bd != null) {
            String str = bd.getString("INVOKE_KEYWORD");
            if (!TextUtils.isEmpty(str)) {
                // The type argument is empty and the source label is the one the host activity
                // currently holds.
                search(str, "", ((SearchAllActivity) getActivity()).getClickFrome());
            }
        }
    }


    /**
     * fragment不再显示并且从activity中移除的时候，调用。
     */
    @Override
    public void onDestroy() {
        try {
            // Unregistering here matches the single registration in onStart; any exception is
            // printed so that super.onDestroy still runs.
            if (subStatusReceiver != null) {
                broadcastManager.unregisterReceiver(subStatusReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * Needs onCreateView to have run, because listView is null before that.
     */
    public final void search(String key, String type, String from) {
        keyword = key;
        listView.search(keyword, type, from);
    }

    //接受订阅状态改变的广播
    public class UpdateSubStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.veldania.souyue.sub.status")) {
                int result = intent.getIntExtra("result", 0);
                String id = intent.getStringExtra("srp_id");
                // Only the adapter is told to redraw, so rows show their current subscription
                // state without a new search.
                listView.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only becoming visible matters: it hides the host's auto view, clears the red top bar and
        // logs a view event with an empty map.
        if (!hidden){
            ((SearchAllActivity) getActivity()).setAutoVisibility(View.GONE);
            ((SearchAllActivity) getActivity()).setTopViewRed(false);
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            ZSSdkUtil.onEvent(getActivity(), "search.result.view", hashMap);
        }
    }


    public final void release() {
        // Shows the list's loading indicator; refreshList is the call that hides it again.
        listView.showLoading();
    }

    public final void refreshList() {
        listView.hideLoading();
    }

    /**
     * 滚动列表到顶部
     */
    public final void scrollToTop(){
        // The null checks let the host call this before the view exists, in which case nothing
        // happens.
        if (listView != null &&
                listView.pullToRefreshListView != null){
            ListView refreshableView = (ListView) listView.pullToRefreshListView.getRefreshableView();
            if (refreshableView != null) {
                // setSelection(0) jumps straight to the first row without scrolling animation.
                refreshableView.setSelection(0);
            }
        }
    }
}
