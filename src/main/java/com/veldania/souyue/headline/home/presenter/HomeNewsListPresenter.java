/*
 * Presents one home-feed channel's news list on top of the shared list presenter. It supplies the
 * view, a network source set up from the channel's title bean and a local cache source, and it
 * keys cache rows by category plus srpId. setHomeTitle must run before start, because start throws
 * otherwise and the cache key, refresh key and divider height all come from that bean. The cache
 * source reports last ids back through dataCallBack so the network source can page from them. Item
 * clicks and favorite or up-vote changes are written back into the cache under the same key.
 */
package com.veldania.souyue.headline.home.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.BottomInvoke4Manager;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.HomeListManager;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.source.BaseListDataHttpSource;
import com.veldania.souyue.headline.commonlist.model.source.BaseListDataSourceIf;
import com.veldania.souyue.headline.commonlist.mvp.BaseListPersenter;
import com.veldania.souyue.headline.commonlist.mvp.BaseListViewIf;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.bean.datasrouce.HomeCacheDataSource;
import com.veldania.souyue.headline.home.bean.datasrouce.HomeListDataSource;
import com.veldania.souyue.headline.home.list.IHomeListView;
import com.veldania.souyue.headline.manager.config.RuntimeConfig;
import com.veldania.souyue.headline.zssdk.UpEventAgent;

import java.util.List;

/**
 * 新闻列表 presenter
 */

public class HomeNewsListPresenter extends BaseListPersenter<String> implements AdapterView.OnItemClickListener, HomeCacheDataSource.LoadCallBack, BottomInvoke4Manager.onFavAndUpStateChange {

    private final IHomeListView mHomeListView;
    private final HomeListDataSource mHttpDataSource;
    private final HomeCacheDataSource mListDataLocalSource;
    private HomeTitleBean mHomeTitle;
    /**
     * Built in setHomeTitle from keyword and category and passed to RuntimeConfig.checkTimeOut on
     * both server paths; it stays null until a title is set.
     */
    private String refreshKey;
    /**
     * Titles whose lists get the wider 10dp divider; they are compared against the lowercased
     * title, so only the ASCII value matches case-insensitively.
     */
    private static final String GIF = "gif";
    private static final String PIC = "图集";
    private static final String JOKE = "段子";
    private static final String VIDEO = "视频";
    /**
     * Bound to the main looper, so work posted through getHandler runs on the UI thread whatever
     * thread posts it.
     */
    private Handler mHander = new Handler(Looper.getMainLooper());

    public HomeNewsListPresenter(IHomeListView view) {
        this.mHomeListView = view;
        mHttpDataSource = new HomeListDataSource();
        mListDataLocalSource = new HomeCacheDataSource();
        // Registers this presenter as the cache source's LoadCallBack, which is how dataCallBack
        // and onLoad get called.
        mListDataLocalSource.setmCallBack(this);
        // Default before a title is set; setHomeTitle replaces it with whether the category is
        // 100.
        showJustSeeHere = true;
        // Routes favorite, up-vote and up-count changes from the list manager into the three
        // callbacks at the end of the class.
        mHomeListView.getListManager().setOnFavAndUpStateChangeListener(this);
    }

    @Override
    protected boolean showOrgMsg() {
        return true;
    }

    @Override
    public boolean enAblePushFromLocal() {
        return false;
    }

    public HomeTitleBean getHomeTitle() {
        return mHomeTitle;
    }

    /**
     * Stores the bean, forwards it to the network source, and derives the just-see-here flag,
     * refresh key and divider height from it. Example: keyword abc with category 3 gives the key
     * CONFIG_HOME_REFRESHKEYabc3. A null bean or a null title throws NullPointerException.
     */
    public void setHomeTitle(HomeTitleBean mHomeTitle) {

        this.mHomeTitle = mHomeTitle;
        this.mHttpDataSource.setHomeTitle(mHomeTitle);
        this.showJustSeeHere = mHomeTitle.getCategory() == 100;
        refreshKey = "CONFIG_HOME_REFRESHKEY" + mHomeTitle.getKeyword() + mHomeTitle.getCategory();
        String title = mHomeTitle.getTitle();
        if (title.toLowerCase().equals(GIF) || title.toLowerCase().equals(PIC) || title.toLowerCase().equals(JOKE) || title.toLowerCase().equals(VIDEO)) {
            this.setDividerEnable(true);
        } else {
            this.setDividerEnable(false);
        }

    }

    /**
     * Does nothing while the view has no list yet; otherwise converts 10dp or 1dp to pixels for
     * the refreshable list's divider.
     */
    private void setDividerEnable(boolean enable) {
        if (mHomeListView.getListView() != null) {
            if (enable) {
                mHomeListView.getListView().getRefreshableView().setDividerHeight(DisplayUtils.dpToPx(mHomeListView.getContext(), 10.0F));
            } else {
                mHomeListView.getListView().getRefreshableView().setDividerHeight(DisplayUtils.dpToPx(mHomeListView.getContext(), 1.0F));
            }
        }
    }

    @Override
    public void pullFromServer(boolean pullToRefresh) {
        // refresh interval: 10 minutes
        RuntimeConfig.checkTimeOut(refreshKey, 600000L, true);
        super.pullFromServer(pullToRefresh);
    }

    @Override
    public void getListFromServer() {
        // Same timeout check as pullFromServer, so both paths into a server load use the same
        // refreshKey and interval.
        RuntimeConfig.checkTimeOut(refreshKey, 600000L, true);
        super.getListFromServer();
    }

    public String getRefreshKey() {
        return refreshKey;
    }

    @Override
    public void start() {
        // Guards the title-derived state: without setHomeTitle, getDBKey would throw and the
        // refresh key would be null.
        if (mHomeTitle == null) {
            throw new RuntimeException(" error , has your set data ?");
        }
        super.start();
    }

    @Override
    public BaseListViewIf getBaseListView() {
        return mHomeListView;
    }

    @Override
    public BaseListDataHttpSource getHttpSource() {
        return mHttpDataSource;
    }

    @Override
    public BaseListDataSourceIf getDataSource() {
        return mListDataLocalSource;
    }

    @Override
    public String getDataType() {
        return null;
    }

    @Override
    public String getDBKey() {
        // Category is concatenated as text ahead of srpId; for example, category 3 and srpId x1
        // give 3x1.
        return mHomeTitle.getCategory() + mHomeTitle.getSrpId();
    }

    @Override
    public void dataCallBack(String lastidUp, String lastIdDown) {
        // Hands the up and down last ids from the cache source to the network source, which uses
        // them for its paging requests.
        mHttpDataSource.setId(lastidUp, lastIdDown);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
        BaseListData baseListData = null;
        // The click position is one ahead of the adapter items, so position 1 maps to item 0;
        // position 0 gives -1, which the catch below turns into no action.
        int position = position1 - 1;
        try {
            // Any lookup failure, such as a bad index or cast, leaves the item null, and the click
            // is then ignored.
            baseListData = (BaseListData) mHomeListView.getAdapter().getItems().get(position);
        } catch (Exception e) {
        }
        if (baseListData == null) return;
        // view type 61: prompt item that triggers a refresh
        if (baseListData.getViewType() == 61) {
            mHomeListView.pullFromServer();
        } else {
            // Items without an invoke do nothing. For the others, the list manager handles the
            // click, the item is marked read in memory, the list redraws, the cache records the
            // read state under getDBKey, and a click event is logged.
            if (baseListData.getInvoke() != null) {
                mHomeListView.getListManager().clickItem(baseListData);
                baseListData.setHasRead(true);
                mHomeListView.getAdapter().notifyDataSetChanged();
                mListDataLocalSource.setHasRead(getDBKey(), baseListData.getId());
                UpEventAgent.Home_ListItemClick(mHomeListView.getContext(), baseListData, mHomeTitle.getKeyword(), baseListData.getGroup());
            }
        }
    }

    /**
     * Category 100 passes every section through unchanged. Other categories drop hot searches and
     * hot news and clamp a negative position to 0; for example, position -1 in category 5 becomes
     * 0.
     */
    @Override
    protected void setDataAndNotify(List<BaseListData> top, List<BaseListData> focus, List<BaseListData> others, List<BaseListData> hotSearches,
                                    List<BaseListData> hotnews, int position) {

        if (mHomeTitle.getCategory() == 100) {
            super.setDataAndNotify(top, focus, others, hotSearches, hotnews, position);
        } else {
            if (position >= 0) {
                super.setDataAndNotify(top, focus, others, null, null, position);
            } else {
                super.setDataAndNotify(top, focus, others, null, null, 0);
            }
        }
        // The update-count banner appears only for category 100 at position 0 or below, and only
        // when the source's count is non-negative.
        if (position <= 0 && mHomeTitle.getCategory() == 100) {
            if (mHttpDataSource.getUpDateCount() >= 0) {
                mHomeListView.showUpdateCount(mHttpDataSource.getUpDateCount());
            }
        }
        // Stops any playing media after each data update; the cast expects the adapter's list
        // manager to be a HomeListManager.
        HomeListManager listManager = (HomeListManager) getBaseListView().getAdapter().getListManager();
        listManager.forceStopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLoad() {

    }

    public void resetRefreshCount() {
        if (mHttpDataSource != null) {
            mHttpDataSource.resetCount();
        }
    }

    public Handler getHandler() {
        return mHander;
    }

    /**
     * Writes the new value into the cache row for this channel's key and the item's id, so
     * reloaded lists keep it.
     */
    @Override
    public void onFavStateChange(BaseListData data, int changedValue) {
        mListDataLocalSource.setFavState(getDBKey(), data.getId(), changedValue);
    }

    @Override
    public void onUpStateChange(BaseListData data, int changedValue) {
        mListDataLocalSource.setUpState(getDBKey(), data.getId(), changedValue);
    }

    @Override
    public void onUpCountChange(BaseListData data, int changedValue) {
        mListDataLocalSource.setUpCount(getDBKey(), data.getId(), changedValue);
    }
}
