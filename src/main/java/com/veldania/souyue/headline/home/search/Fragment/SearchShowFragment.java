/*
 * Shows the search home page: a list of past searches and a grid of hot searches shown six at a
 * time. onCreateView wires the click handlers, creates a SearchDataManager, asks it for hot
 * searches with this fragment as the HotSearchView callback, and loads the history. When
 * doSearchHotSuccess delivers the list, showHotPage cuts out the current page; the change button
 * advances hotPage and the clear button empties the stored history. Clicks on either list pass the
 * keyword to the host SearchAllActivity's searchResult and save it to the history. The history is
 * reloaded each time the fragment is shown again.
 */
package com.veldania.souyue.headline.home.search.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.PreferenceHelper;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.home.search.HotSearchInfo;
import com.veldania.souyue.headline.home.search.SearchAllActivity;
import com.veldania.souyue.headline.home.search.SearchDataManager;
import com.veldania.souyue.headline.manager.appmanager.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;
import adapter.SearchItemAdapter;

public class SearchShowFragment extends Fragment implements View.OnClickListener, HotSearchView {
    //Activity对象
    protected Activity activity;
    /**
     * Created in onCreateView and used for history, hot-search requests and cancelling them in
     * onDestroy.
     */
    SearchDataManager historyManager;

    //历史搜索List
    private ListView historyList;
    private SearchItemAdapter historyAdapter;
    List<String> historyItems;

    private View historyView;//历史记录父视图
    private String searchAlwaysText;

    //热门搜索List
    private GridView hotSearchGrid;
    private SearchItemAdapter gridAdapter;//展示在页面上
    /**
     * Holds only the page shown in the grid, so a grid position indexes it directly.
     */
    List<HotSearchInfo> hotSearchList;
    /**
     * Null until doSearchHotSuccess runs; until then showHotPage does nothing.
     */
    private List<HotSearchInfo> allHotSearches;//所有热门搜索
    /**
     * Zero-based page index, which showHotPage resets to 0 when the page would start past the end
     * of the list.
     */
    private int hotPage = 0;//当前页
    /**
     * Caps the cycle of pages; with six entries per page, at most the first 30 hot searches are
     * ever reached by the change button.
     */
    private int pageCount = 5;//总页数，目前为5页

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here so the click listeners and toasts have a context; the listeners are only
        // set up later in onCreateView.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_show, container, false);

        //搜索历史记录
        historyList = (ListView) view.findViewById(R.id.search_history_list);
        //设置热门搜索
        hotSearchGrid = (GridView) view.findViewById(R.id.hot_search_grid);

        historyView = view.findViewById(R.id.history_view);

        //历史搜索list点击跳转
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                AppManager.getInstance();
                // When AppManager does not allow the action, the click is ignored with no search
                // and no history change.
                if (!AppManager.isActionAllowed(activity)) {
                    return;
                }
                // Marks the next search as not typed by the user before the host runs it.
                SearchAllActivity.isFromUserInput = false;
                String result = historyItems.get(arg2);
                String keyword = result;
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("title", keyword);
                ZSSdkUtil.onEvent(activity, "search.history.click", hashMap);
                ((SearchAllActivity) getActivity()).setClickFrome("search_history");
                ((SearchAllActivity) getActivity()).searchResult(result);
                historyManager.saveSearchHistory(result);
            }
        });

        //换一批和清空历史记录点击事件
        view.findViewById(R.id.hot_search_change).setOnClickListener(this);
        view.findViewById(R.id.search_history_clear).setOnClickListener(this);

        //热门搜索事件
        hotSearchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the position within the current page, which is what hotSearchList holds.
                HotSearchInfo info = hotSearchList.get(arg2);
                // Only a SearchAllActivity host can run the search, so any other host ignores grid
                // clicks.
                if(activity instanceof SearchAllActivity){
                    AppManager.getInstance();
                    if (!AppManager.isActionAllowed(activity)) {
                        return;
                    }                  
                    String keyword = info.getKeyword();
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("title", keyword);
                    ZSSdkUtil.onEvent(activity, "search.hot.item", hashMap);
                    ((SearchAllActivity) activity).setIsFromUser(false);
                    ((SearchAllActivity) getActivity()).setClickFrome("search_realtime");
                    ((SearchAllActivity) activity).searchResult(info.getKeyword());
                    historyManager.saveSearchHistory(info.getKeyword());
                }
            }
        });

        //搜索历史记录管理类
        historyManager = new SearchDataManager();
        hotSearchList = new ArrayList<HotSearchInfo>();
        // The result comes back through doSearchHotSuccess or showMessage on this fragment.
        historyManager.requestHotSearchList(this);

        loadHistory();
        
        ((SearchAllActivity) getActivity()).setTopViewRed(true);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden){
            loadHistory();
            ((SearchAllActivity) getActivity()).setTopViewRed(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests stop only when the fragment is destroyed, not when its view is.
        historyManager.cancelAllRequests();
    }

    /**
     * 当被宿主Activity附加时，调用。
     *
     * @param activity Activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 按钮的接口
     *
     * @param v 是哪个按钮
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_search_change:
                // 换一批
                ZSSdkUtil.onEvent(activity, "search.hot.change", new HashMap<String, String>());
                // The increment happens before the modulo, so from page 4 the value becomes 5 % 5
                // = 0 and the cycle restarts.
                hotPage = ++hotPage % pageCount;
                showHotPage();
                break;
            case R.id.search_history_clear:
                ZSSdkUtil.onEvent(activity, "search.history.clean", new HashMap<String, String>());
                PreferenceHelper.getInstance().putString(0L, "searchHistory", "");
                historyItems = new ArrayList<String>();
                loadHistory();
                break;
            default:
                break;
        }
    }    


    private void showHotPage() {
        if (allHotSearches != null) {
            try {
                // Page 2 covers entries 12 to 17, cut short at the end of the list; a page past
                // the end wraps back to page 0. The sublist is a
                // view backed by allHotSearches.
                if (hotPage * 6 >= allHotSearches.size()) {
                    hotPage = 0;
                }
                // With 20 entries, page 3 covers indexes 18 to 19; page 4 would start at 24, so
                // the check above shows page 0 instead.
                hotSearchList = allHotSearches.subList(hotPage * 6, Math.min(hotPage * 6 + 6, allHotSearches.size()));
                // A new adapter is built for every page rather than updating the old one with new
                // data.
                gridAdapter = new SearchItemAdapter(getActivity(), hotSearchList, R.layout.item_search_grid);
                hotSearchGrid.setAdapter(gridAdapter);
                // Any exception while building the page is swallowed, leaving the grid as it was.
                gridAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }


    private void loadHistory() {
        //搜索历史记录
        historyItems = historyManager.getSearchHistory();
        historyAdapter = new SearchItemAdapter(activity, historyItems, R.layout.item_search_history);
        historyList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();

        //显示历史记录
        if (historyItems.size() == 0) {
            // With no history, the whole history section, including its clear button, is hidden.
            historyView.setVisibility(View.GONE);
        } else {
            historyView.setVisibility(View.VISIBLE);
        }

        historyAdapter.setOnItemDeleteListener(new SearchItemAdapter.OnItemDeleteListener() {
            @Override
            public final void onItemDelete(String keyword) {
                // When removal reports success, the whole list is emptied and the section hidden;
                // a false result leaves the list unchanged.
                if (historyManager.removeSearchHistory(keyword)) {
                    historyAdapter.clearData();
                    historyView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public final void showMessage(String str) {
        // Called through the HotSearchView interface, for example when the hot-search request
        // reports a message.
        ToastUtils.showToast(activity, str);
    }

    @Override
    public void doSearchHotSuccess(List<HotSearchInfo> hotSearchInfos) {
        // The list is stored as received, and each page is a view over it.
        allHotSearches = hotSearchInfos;
        // When there is at least one entry, the first keyword is appended to the search_always text.
        if (!allHotSearches.isEmpty()) {
            searchAlwaysText = getActivity().getResources().getString(R.string.search_always) + allHotSearches.get(0).getKeyword();
        }
        // The first page is shown with hotPage at its current value, which is 0 unless the change
        // button was pressed earlier.
        showHotPage();
    }
}
