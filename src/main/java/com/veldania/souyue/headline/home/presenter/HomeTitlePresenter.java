/*
 * Drives one home list tab by binding a HomeTitleBean to the shared list presenter logic.
 * setTitleBean must come first, since refresh throws without it; it configures the pager,
 * load-more, the cache key and the list divider. Pages come from HomeTitlePager and are stored
 * through HomeCachePresenter, which calls back into this presenter. Item clicks and fav/up/down
 * actions reach the cache presenter under the channel id from getChannelId.
 */
package com.veldania.souyue.headline.home.presenter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldania.souyue.headline.zssdk.UpEventAgent;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.ListItemCallback;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import commonlist.presenter.BaseListPresenter;
import commonlist.presenter.ListView2;
import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.list.HomeListCallback;
import homedata.HomeCachePresenter;
import homedata.HomeTitlePager;
import com.veldania.souyue.headline.manager.config.MemoryCache;
import newslist.ListSource;
import newslist.ListStore;

import java.util.List;
import java.util.Locale;

/**
 * 控制单个ListView
 */
public final class HomeTitlePresenter extends
		BaseListPresenter<String> implements AdapterView.OnItemClickListener,
		HomeCachePresenter.Callback, ListItemCallback.ItemActionListener {

	private final HomeListCallback listCallback;
	private final HomeTitlePager pager;
	private HomeTitleBean titleBean;

	private final HomeCachePresenter cachePresenter;

	private Handler handler;
	private String cacheKey;

	public HomeTitlePresenter(HomeListCallback view) {
		handler = new Handler(Looper.getMainLooper());
		listCallback = view;
		pager = new HomeTitlePager();
		cachePresenter = new HomeCachePresenter();

		cachePresenter.setCallback(this);

		// Overwritten by setTitleBean, which enables load-more only for category 100.
		loadMoreEnabled = true;
		listCallback.getListManager().addListener(this);
	}

	@Override
	protected final boolean shouldUseMessages() {
		return true;
	}

	@Override
	public final boolean allowLocalFallback() {
		return false;
	}

	public final HomeTitleBean getTitleBean() {
		return titleBean;
	}

	public final void setTitleBean(HomeTitleBean titleBean) {
		// tiled must not null, first be assured
		this.titleBean = titleBean;
		pager.setTitleBean(this.titleBean);
		loadMoreEnabled = titleBean.getCategory() == 100;
		// One key for each keyword and category; keyword 推荐 with category 100 gives
		// "CONFIG_HOME_REFRESHKEY推荐100".
		cacheKey = "CONFIG_HOME_REFRESHKEY".concat(this.titleBean.getKeyword()
				.concat("" + this.titleBean.getCategory()));
		// 设置分割div
		String title = this.titleBean.getTitle();
		// Lowercasing with Locale.ROOT lets "GIF" match "gif" on any device locale. These four
		// titles get a 10 dp #EFEFEF gap between rows; every other title gets a transparent 1 dp
		// divider.
		if (title.toLowerCase(Locale.ROOT).equals("gif")
				|| title.toLowerCase(Locale.ROOT).equals("图片")
				|| title.toLowerCase(Locale.ROOT).equals("段子")
				|| title.toLowerCase(Locale.ROOT).equals("视频")) {
			updateDivider(true);
		} else {
			updateDivider(false);
		}
	}

	private void updateDivider(boolean isSet) {
		// If the list view does not exist yet, nothing is changed and the divider stays as it was.
		if (listCallback.getListView() != null) {
			if (isSet) {
				((ListView) listCallback.getListView().getRefreshableView())
						.setDivider(new ColorDrawable(Color
								.parseColor("#EFEFEF")));
				((ListView) listCallback.getListView().getRefreshableView())
						.setDividerHeight(DisplayUtils.dpToPx(
								listCallback.getContext(), 10));
			} else {
				((ListView) listCallback.getListView().getRefreshableView())
						.setDivider(new ColorDrawable(0));// 设置隐藏
				((ListView) listCallback.getListView().getRefreshableView())
						.setDividerHeight(DisplayUtils.dpToPx(
								listCallback.getContext(), 1));
			}
		}
	}

	@Override
	public final void pullFromServer(boolean isAutoRefresh) {
		// Checks the tab's key against a 600000 ms (ten-minute) window before handing off to the
		// base pull; loadFirstPage does the same.
		MemoryCache.isExpired(cacheKey, 600000, true);
		super.pullFromServer(isAutoRefresh);
	}

	@Override
	public final void loadFirstPage() {
		MemoryCache.isExpired(cacheKey, 600000, true);
		super.loadFirstPage();
	}

	public final String getCacheKey() {
		return cacheKey;
	}

	@Override
	public final void refresh() {
		if (titleBean == null) {
			// Fails fast so the base refresh never runs without a title, since getChannelId and
			// applyListData dereference it.
			throw new RuntimeException(" error , has your set data ?");
		}
		super.refresh();
	}

	@Override
	public final ListView2 getView() {
		return listCallback;
	}

	@Override
	public final ListSource createDataSource() {
		return pager;
	}

	@Override
	public final ListStore createPageSource() {
		return cachePresenter;
	}

	@Override
	public final String getChannelId() {
		// Joins an int and a String as text: category 10 with srpId "42" gives "1042", and a
		// missing srpId yields a "null" suffix such as "100null".
		return titleBean.getCategory() + titleBean.getSrpId();
	}

	@Override
	public final void showState(String top, String bottom) {
		pager.setPageIds(top, bottom);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// ListView positions count header rows. With the empty tip shown, the real header count is
		// subtracted; otherwise exactly one header is assumed. Example: 2 headers and position 3
		// give index 1. An out-of-range index leaves item null, and the click is ignored.
		BaseListData item = null;
		try {
			if (this.listCallback.hasEmptyTip()) {
				int i = ((ListView) this.listCallback.getListView().getRefreshableView()).getHeaderViewsCount();
				int itemIndex = position - i;
				item = (BaseListData) this.listCallback.getAdapter().getItems().get(itemIndex);
			} else {
				Object obj = this.listCallback.getAdapter().getItems().get(position - 1);
				item = (BaseListData) obj;
			}
		} catch (Exception ex) {
		}
		if (item != null) {
			// Items of view type 61 only end the loading state and never open.
			if (item.getViewType() == 61) {
				this.listCallback.onLoadFinished();
				return;
			}
			// Only items with an invoke open; read state is set on the item for the current list
			// and also stored by channel id for the cache.
			if (item.getInvoke() != null) {
				this.listCallback.getListManager().openItem(item);
				item.setHasRead(true);
				this.listCallback.getAdapter().notifyDataSetChanged();
				cachePresenter.markReaded(getChannelId(), item.getId());
				UpEventAgent.Home_ListItemClick(listCallback.getContext(), item, titleBean.getKeyword(), item.getGroup());
			}
		}
	}

	@Override
	protected final void applyListData(
			final List<BaseListData> ts, final List<BaseListData> focusList,
			final List<BaseListData> filterList,
			final List<BaseListData> hotSearchList,
			final List<BaseListData> queryItems, final int position) {
		// Only category 100 keeps the hot-search and query lists. Other tabs drop them and treat a
		// negative position as 0, and only category 100 shows the recommend tip on a first-page
		// load (position at most 0).
		if (titleBean.getCategory() == 100) {
			super.applyListData(ts, focusList, filterList, hotSearchList, queryItems, position);
		} else {
			if (position >= 0) {
				super.applyListData(ts, focusList, filterList, null, null, position);
			} else {
				super.applyListData(ts, focusList, filterList, null, null, 0);
			}
		}
		if (position <= 0 && titleBean.getCategory() == 100 && pager.getTotal() >= 0) {
			listCallback.showRecommendTip(pager.getTotal());
		}

		listCallback.getAdapter().notifyDataSetChanged();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	public final void clearData() {
		// Clears the adapter's items without notifying the adapter.
		listCallback.getAdapter().getItems().clear();
	}

	public final void resetPager() {
		if (pager != null) {
			pager.resetTotal();
		}
	}

	public final Handler getHandler() {
		return handler;
	}

	@Override
	public final void onFav(BaseListData item, int position) {
		// onFav and onDown forward the list position, while onUp always sends 1.
		cachePresenter.setFav2(getChannelId(), item.getId(), position);
	}

	@Override
	public final void onUp(BaseListData item, int position) {
		cachePresenter.setUp2(getChannelId(), item.getId(), 1);
	}

	@Override
	public final void onDown(BaseListData item, int position) {
		cachePresenter.setUpCount2(getChannelId(), item.getId(), position);
	}

}
