/*
 * Keeps the tab titles of the home news screen and restores the tab saved in MemoryCache after
 * each reload. The constructor subscribes the presenter to local broadcasts and to user, channel
 * and network changes, and release drops the subscriptions it holds. refresh, onResume,
 * onUserChange and onNetTypeChanged all lead to loadTitles, whose success or error callback stores
 * the titles, shows them and calls finishRefresh, which reselects the saved tab. Channel changes
 * only set MemoryCache flags, and the next onResume reads them to choose between reselecting the
 * tab and reloading the titles.
 */
package com.veldania.souyue.headline.home.presenter;

import commonlist.presenter.Refreshable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;

import app.check.ListUtils;
import app.check.StringUtils;
import com.veldania.souyue.headline.guide.bean.GuideBean;
import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.bean.HomeTitleBody;
import com.veldania.souyue.headline.home.channel.ChannelChangeListener;
import com.veldania.souyue.headline.home.channel.ChannelManager;
import com.veldania.souyue.headline.home.list.HomeListPagerAdapter;
import homedata.HomeCachePresenter;
import homedata.HomeDataLoader;
import homeview.HomeView;
import com.veldania.souyue.headline.manager.config.MemoryCache;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.connection.NetChangeListener;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserChangeObserver;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.log.HttpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 资讯Tab下 标题列表的管理者。
 */
public class HomeNewsPresenter extends BroadcastReceiver implements Refreshable,
		ChannelChangeListener, NetChangeListener, UserChangeObserver {
	/**
	 * Replaced as a whole by each load, so positions used by selectTitle and selectSavedTab follow
	 * the order last passed to view.showTitles.
	 */
	private List<HomeTitleBean> titles = new ArrayList<>();
	private final HomeView view;
	private HomeTitleBean selectedTitle;
	private int selectedPosition;
	private HomeDataLoader model;
	private Observable<HomeTitleBody> titleObservable;
	private Observable<HttpJsonResponse> responseObservable;
	private Observable<String> headerObservable;
	private Subscription titleSubscription;
	private Subscription headerSubscription;
	/**
	 * Bound to the main looper so posted work may touch views; release clears every pending
	 * callback on it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean refreshing = false;
	/**
	 * Fallback list shown when loading titles fails; titles then refers to this same static list,
	 * which onNetTypeChanged detects with equals.
	 */
	private final static List<HomeTitleBean> defaultTitles = new ArrayList<>();
	private final Context context;

	static {
		// Builds seven fallback tabs in display order: categories 100 and 99 with no srpId, then
		// five of category 10, each with an srpId.
		HomeTitleBean headLine = new HomeTitleBean();
		headLine.setCategory(100);
		headLine.setKeyword("推荐");
		headLine.setTitle("推荐");
		HomeTitleBean hotSpot = new HomeTitleBean();
		hotSpot.setCategory(99);
		hotSpot.setKeyword("热点");
		hotSpot.setTitle("热点");
		defaultTitles.add(headLine);
		defaultTitles.add(hotSpot);
		HomeTitleBean video = new HomeTitleBean();
		video.setCategory(10);
		video.setTitle("视频");
		video.setSrpId("42");
		video.setKeyword("视频");
		HomeTitleBean fun = new HomeTitleBean();
		fun.setCategory(10);
		fun.setTitle("娱乐");
		fun.setSrpId("18");
		fun.setKeyword("娱乐");
		HomeTitleBean phy = new HomeTitleBean();
		phy.setCategory(10);
		phy.setTitle("体育");
		phy.setSrpId("19");
		phy.setKeyword("体育");
		HomeTitleBean social = new HomeTitleBean();
		social.setCategory(10);
		social.setTitle("社会");
		social.setSrpId("101");
		social.setKeyword("社会");
		HomeTitleBean money = new HomeTitleBean();
		money.setCategory(10);
		money.setTitle("财经");
		money.setSrpId("103");
		money.setKeyword("财经");

		defaultTitles.add(video);
		defaultTitles.add(fun);
		defaultTitles.add(phy);
		defaultTitles.add(social);
		defaultTitles.add(money);
	}

	public HomeNewsPresenter(HomeView baseView) {
		view = baseView;
		model = new HomeDataLoader();
		context = baseView.getContext();
		// Both actions are received, but onReceive only tests for the refresh action.
		IntentFilter intentFilter = new IntentFilter(
				"CHANNEL_CHANGED");
		intentFilter.addAction("ACTION_REFRESH_SOPT");
		LocalBroadcastManager.getInstance(context).registerReceiver(this,
				intentFilter);
		UserManager.getInstance().registerObserver(this);
		ChannelManager.getInstance().addObserver(this);
		ConnectionManager.init();
		ConnectionManager.register(this);
	}

	@Override
	public final void refresh() {
		// Loading is shown before the title request starts, so the callback's hideLoading always
		// comes after it.
		view.showLoading(); // the two calls were swapped: loading showed after the titles came
		HttpLog.e("getTitle", "start");
		loadTitles(false);
		loadHeaderText();
	}

	public final void loadTitles(boolean fromLocal) {
		// Consumes the flag set by onChannelChange: onResume reads it before calling here, and
		// clearing it makes later reloads skip the local source unless another channel change sets
		// it again.
		MemoryCache.getInstance().put("CONFIG_HOME_REFRESH_DB", false);
		if (!refreshing) {
			// A newer load replaces one still pending, so the latest titles win.
			if (titleSubscription != null) {
				titleSubscription.unsubscribe();
			}
			titleObservable = model.loadHomeTitles(fromLocal);
			// throttleFirst passes only the first emission in each 500 ms window; if the loader
			// emits twice within 200 ms, the second body never reaches the callbacks.
			titleSubscription = titleObservable.throttleFirst(
					500L,
					TimeUnit.MILLISECONDS).subscribe(
					new Action1<HomeTitleBody>() {
						@Override
						public final void call(HomeTitleBody homeTitleBody) {
							// An empty list keeps the previous titles, and loading stays visible
							// because hideLoading and finishRefresh are skipped.
							if (ListUtils.isEmpty(homeTitleBody.getDataList())) {
								return;
							} else {
								titles = homeTitleBody.getDataList();
								view.showTitles(titles);
								finishRefresh();
								MemoryCache
										.getInstance()
										.put("CONFIG_HOME_GETTITLE_ERROR",
												false);
								view.hideLoading();
								refreshing = false;
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public final void call(Throwable throwable) {
							// On error the defaults are shown and the error flag is set to true,
							// the opposite of the success path.
							titles = defaultTitles;
							view.showTitles(titles);
							finishRefresh();
							MemoryCache
									.getInstance()
									.put("CONFIG_HOME_GETTITLE_ERROR",
											true);
							view.hideLoading();
							refreshing = false;
						}
					});
		}
	}

	/**
	 * Clearing the need-refresh flag makes the next onResume only reselect the tab instead of
	 * reloading titles.
	 */
	public final void finishRefresh() {
		MemoryCache.getInstance().put("CONFIG_HOME_NEED_REFRESH",
				false);
		selectSavedTab();
	}

	private void loadHeaderText() {
		headerObservable = model.loadSearchBox();
		// Results are moved to the main thread because the callback updates the view; errors are
		// dropped and leave the view unchanged.
		headerSubscription = headerObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(
				new Action1<String>() {
					@Override
					public final void call(String s) {
						view.showError(s);
					}
				}, new Action1<Throwable>() {
					@Override
					public final void call(Throwable throwable) {

					}
				});
	}

	public final void release() {
		// All steps share one try block. If an earlier step throws, the later steps are skipped,
		// including clearing handler callbacks.
		try {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
			UserManager.getInstance().removeRegisterObserver(this);
			ConnectionManager.unregister(this);
			if (titleObservable != null) {
				titleObservable.unsubscribeOn(AndroidSchedulers.mainThread());
			}
			if (titleSubscription != null) {
				titleSubscription.unsubscribe();
			}
			if (headerSubscription != null) {
				headerSubscription.unsubscribe();
			}
			if (responseObservable != null) {
				responseObservable.unsubscribeOn(AndroidSchedulers.mainThread());
			}

			handler.removeCallbacksAndMessages(null);
		} catch (Exception ignored) {
		}
	}

	/**
	 * position must be valid for titles. The choice is saved under CONFIG_HOMETITLE so that
	 * selectSavedTab can find the same tab after the list is reloaded.
	 */
	public final void selectTitle(int position) {
		selectedPosition = position;
		selectedTitle = titles.get(position);
		MemoryCache.getInstance().put("CONFIG_HOMETITLE",
				selectedTitle);
	}

	/**
	 * Reloads only after a channel change has set the need-refresh flag, using the local source
	 * when onChannelChange also set the refresh-from-local flag.
	 */
	public final void onResume() {
		loadHeaderText();
		if (!MemoryCache.getInstance().get("CONFIG_HOME_NEED_REFRESH",
				false)) {
			selectSavedTab();
		} else {
			Boolean refresh_db = MemoryCache.getInstance().get(
					"CONFIG_HOME_REFRESH_DB", false);
			loadTitles(refresh_db);
			HttpLog.e("getTitle", "onResume");
		}
	}

	/**
	 * Matches the saved tab by keyword and srpId, not by index, because a reload may reorder the
	 * list. Example: a saved tab with keyword 体育 and srpId 19 matched against the defaults gives
	 * pos 4. The saved entry is removed only when it is found, so an unmatched tab stays saved for
	 * a later call, and pos stays -1 when the adapter is empty.
	 */
	private void selectSavedTab() {
		HomeTitleBean tabBean = MemoryCache.getInstance().get(
				"CONFIG_HOMETITLE", null);
		if (tabBean != null && view != null && view.getViewPager() != null
				&& view.getViewPager().getAdapter() != null) {
			int pos = -1;
			if (view.getViewPager().getAdapter().getCount() > 0) {
				// 获取到频道列表，匹配keyword与srpId
				for (int x = 0; x < titles.size(); x++) {
					HomeTitleBean tabTemp = titles.get(x);
					if (StringUtils.isEqual(tabTemp.getKeyword(),
							tabBean.getKeyword())
							&& StringUtils.isEqual(tabTemp.getSrpId(),
									tabBean.getSrpId())) {
						pos = x;
						MemoryCache.getInstance().remove(
								"CONFIG_HOMETITLE");
						break;
					}
				}
			}
			if (pos >= 0) {
				view.getViewPager().setCurrentItem(pos);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ACTION_REFRESH_SOPT")) {
		}
	}

	/**
	 * A flag that is missing counts as true. When it is true, the pause runs 10 ms later on the
	 * main handler. The flag is then reset to true, so setting it false skips only one call.
	 */
	public final void stopVideoFromFullscreen() {
		try {
			if (MemoryCache.getInstance().get(
					"STOP_VIDEO_FROM_FULLSCREEN", true)) {
				handler.postDelayed(new Runnable() {
					@Override
					public final void run() {
						PagerAdapter adapter = view.getViewPager().getAdapter();
						if (adapter != null) {
							((HomeListPagerAdapter) adapter).pauseCurrent();
						}
					}
				}, 10);
			}
		} catch (Exception e) {
		}
		MemoryCache.getInstance().put("STOP_VIDEO_FROM_FULLSCREEN",
				true);
	}

	/**
	 * Only sets flags; the titles are reloaded from the local source on the next onResume.
	 */
	@Override
	public void onChannelChange(int type, Object... newChannel) {
		// 刷新频道
		MemoryCache.getInstance().put("CONFIG_HOME_NEED_REFRESH", true);
		MemoryCache.getInstance().put("CONFIG_HOME_REFRESH_DB", true);
	}

	@Override
	public void onUserChange(User newUser) {
		HttpLog.e("getTitle", "onUserChange");
		loadTitles(false);
		loadHeaderText();
		MemoryCache.getInstance().put("HOME_REFRESH_CURRENT_TABS",
				true);
		MemoryCache.getInstance().remove("CONFIG_HOMETITLE");
		new Thread() {
			@Override
			public final void run() {
				new HomeCachePresenter().clearCache();
			}
		}.start();
	}

	@Override
	public final void onNetTypeChanged(ConnectionManager.NetType type) {
		// Acts only while the fallback titles are shown, that is, after a failed load.
		if (defaultTitles.equals(titles)) {
			view.hideLoading();
			Observable<Object> objectObservable = GuideBean.resendSavedGuideBean();
			// With no saved guide bean nothing is retried; otherwise either outcome of resending
			// it triggers a fresh title load.
			if (objectObservable != null) {
				objectObservable.observeOn(Schedulers.io()).subscribe(
						new Subscriber<Object>() {
							@Override
							public void onCompleted() {
							}

							@Override
							public void onError(Throwable e) {
								loadTitles(false);
							}

							@Override
							public void onNext(Object bean) {
								loadTitles(false);
							}
						});
			}
		}
	}

	@Override
	public final void onNetUnavailable() {

	}

}
