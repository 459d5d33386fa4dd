/*
 * Drives a paged list for one channel, filling a view's adapter from three places: a paged local
 * repository, a remote list source and a cached JSON copy of pinned top items. refresh shows
 * stored pages first and falls back to loadFirstPage. pullFromServer merges new items at the head,
 * and loadMoreFromServer appends, falling back to loadMoreFromLocal when offline. Each server path
 * runs through cacheAndMerge and a page-store save on an IO thread, then applyListData on the main
 * thread. initialize must run before any load because it creates the stores and fills the message
 * table.
 */
package commonlist.presenter;

import app.check.ListUtils;

import android.text.TextUtils;

import json.GsonHelper;

import cache.LocalListStore;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.CrouselItemBean;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.DBList;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.net.http.log.HttpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newslist.ListSource;
import newslist.ListStore;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Also acts as an OnSubscribe, so an outside observer can receive integer load-state codes through
 * notifyState.
 */
public abstract class BaseListPresenter<T> implements Refreshable, Observable.OnSubscribe {
	private Subscription pullSubscription;
	private Subscription pagedSubscription;
	private Subscription localSubscription;
	private Subscription pushSubscription;
	private Subscription localMoreSubscription;
	ListSource dataSource;
	ListStore<T> pagedRepository;
	private Observable<List<BaseListData>> pagedObservable;
	private Observable<List<Object>> pullObservable;
	private Observable<List<Object>> pushObservable;
	private static final String TAG = BaseListPresenter.class.getSimpleName();

	/**
	 * When true, a head merge (negative position) that brings news ends the new block with a view
	 * type 61 item; otherwise no such item is added.
	 */
	public boolean loadMoreEnabled;
	/**
	 * Maps message keys to tip text; keys mapped to an empty string produce no tip because showTip
	 * ignores empty text.
	 */
	protected Map<String, String> messageMap = new HashMap<String, String>();
	private Subscriber<? super Integer> stateSubscriber;
	private Observable<List<Object>> localObservable;
	private ArrayList<BaseListData> cachedList = new ArrayList<>();

	/* 消息文字 */
	private String messageOf(String key) {
		// With the default shouldUseMessages returning false, a known key yields its mapped text;
		// a subclass returning true gets the key itself back, as does any key not in the map.
		if (!shouldUseMessages() && messageMap.containsKey(key))
			return messageMap.get(key);
		return key;
	}
	private void markReadState(List list) {
		if (ListUtils.size(list) > 0) {
			for (Object object : list) {
				BaseListData data = (BaseListData) object;
				// Read state comes from createPageSource() called once per item, looked up by
				// channel and item id.
				data.setHasRead(createPageSource().isReaded(getChannelId(), data.getId()));
				// A failure reading the footer tag only skips this log line; the read flag is
				// already set.
				try {
						if(data.getFootView().getTag().containsKey("热")){
							HttpLog.e("remove","热点数据;:::" + data.getId());
						}
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * Page-store failures are swallowed so a save error does not end the stream that called this.
	 */
	private void saveToPageStore(List list) {
		if (pagedRepository != null)
			try {
				pagedRepository.saveList(getChannelId(), list);
			} catch (Exception e) {
			}
	}
	@Override
	public void call(Object o) {
		// Keeps only the latest subscriber, so a second subscription replaces the first; until one
		// arrives, notifyState emits nothing.
		stateSubscriber = (Subscriber<? super Integer>) o;
	}

	protected boolean shouldUseMessages() {
		return false;
	}

	protected void showTip(String msg) {
		if (!TextUtils.isEmpty(msg))
			getView().showMessage(msg);
	}

	LocalListStore localStore;
	/**
	 * Can be called repeatedly, as refresh does: the local store is recreated each time, the two
	 * sources are built only while either is missing, and the message entries are overwritten.
	 */
	public final void initialize() {
		localStore=new LocalListStore();
		if (pagedRepository == null || dataSource == null) {
			pagedRepository = createPageSource();
			dataSource = createDataSource();
		}
		messageMap.put("LOCAL_DATA_ERROR", "");
		messageMap.put("LOCAL_DATA_EMPTY", "");
		messageMap.put("LOCAL_DATA_OK", "");
		messageMap.put("SERVER_DATA_EMPTY", "");
		messageMap.put("SERVER_DATA_OK", "");
		messageMap.put("SERVER_DATA_ERROR", "");
		messageMap.put("PULL_SERVER_OK", "");
		messageMap.put("PULL_SERVER_ERROR", "网络错误");
		messageMap.put("PULL_SERVER_EMPTY", "没有数据返回");
		messageMap.put("PUSH_SERVER_EMPTY", "没有数据返回");
		messageMap.put("PUSH_SERVER_OK", "");
		messageMap.put("PUSH_SERVER_ERROR", "网络错误");
		messageMap.put("PUSH_LOCAL_EMPTY", "");
		messageMap.put("PUSH_LOCAL_OK", "");
		messageMap.put("PUSH_LOCAL_ERROR", "网络错误");
		// Read-state loading failures are ignored so initialization still completes.
		if (pagedRepository != null)
			try {
				pagedRepository.loadReadState(getChannelId());
			} catch (Exception e) {
			}
	}

	/* 向订阅者发送加载状态码 */
	public final void notifyState(int action) {
		if (stateSubscriber != null)
			stateSubscriber.onNext(action);
	}

	public boolean allowLocalFallback() {
		return true;
	}

	@Override
	public void refresh() {
		initialize();
		// Only an empty adapter triggers a load, so refreshing a populated list does nothing
		// beyond initialize.
		if (ListUtils.isEmpty(getView().getAdapter().getItems())&&pagedRepository != null) {
			notifyState(0);
			getView().setLoading();
			// Reads up to 20 stored items, passing Long.MAX_VALUE as the starting id.
			pagedObservable = pagedRepository.loadList(getChannelId(), Long.MAX_VALUE, 20);
			pagedSubscription = pagedObservable.map(new Func1<List<BaseListData>, List<BaseListData>>() {
				@Override public List<BaseListData> call(List<BaseListData> pageItems) {
					// Pinned top items saved by cacheAndMerge are parsed back from JSON, flagged
					// as local top and placed ahead of the stored page, so 2 cached tops and 20
					// stored items give 22 rows.
					String localJson = localStore.getTopJson(getChannelId());
					if(!TextUtils.isEmpty(localJson)){
						List<DBList> localItems=GsonHelper.DEFAULT_GSON.fromJson(localJson,new TypeToken<List<DBList>>(){}.getType());
						List<BaseListData> topItems = new ArrayList<>();
						for (DBList localItem : localItems) {
							BaseListData baseListData = GsonHelper.GSON.fromJson(localItem.getJson(),BaseListData.class);
							baseListData.setLocalTop(true);
							topItems.add(baseListData);
						}
						if(!ListUtils.isEmpty(localItems)){
							pageItems.addAll(0,topItems);
						}
					}
					return pageItems;
				}
			}).observeOn(AndroidSchedulers.mainThread())
			  .subscribe(new Action1<List<BaseListData>>() {
				@Override public void call(List<BaseListData> localList) {
					// Nothing stored locally: report state 2 and go to the server through
					// loadFirstPage.
					if (ListUtils.isEmpty(localList)) {
						notifyState(2);
						loadFirstPage();
						String msg = messageOf("LOCAL_DATA_EMPTY");
						showTip(msg);
					} else {
						// Position 0 replaces the adapter contents with the stored items.
						applyListData(null, null, localList, null, null, 0);
						notifyState(1);
						getView().setLoadingDone();
						String msg = messageOf("LOCAL_DATA_OK");
						showTip(msg);
					}
				}
			}, new Action1<Throwable>() {
				@Override public void call(Throwable throwable) {
					// A local read error takes the same server route as an empty result.
					notifyState(2);
					throwable.printStackTrace();
					loadFirstPage();
					showTip(messageOf("LOCAL_DATA_ERROR"));
				}
			});
		}
	}

	/**
	 * Expects each emitted list to hold the top, focus, news and all-view lists at indices 1 to 4,
	 * and marks read state on all four. Callers read hot search from index 5. When saveTop is
	 * true, the top list's raw JSON is stored for refresh to replay, and an empty top list clears
	 * that cache with an empty string.
	 */
	private Observable<List<Object>> cacheAndMerge(final Boolean saveTop,Observable<List<Object>> mLocalDataSourece) {
		return mLocalDataSourece.observeOn(Schedulers.io()).map(new Func1<List<Object>, List<Object>>() {
			@Override public List<Object> call(List<Object> objectList) {
				if(pagedRepository!=null){
					List<BaseListData> topList = (List<BaseListData>) objectList.get(1);
					List<BaseListData> focusList = (List<BaseListData>) objectList.get(2);
					List<BaseListData> newslist = (List<BaseListData>) objectList.get(3);
					List<BaseListData> allViewList = (List<BaseListData>) objectList.get(4);
					markReadState(topList);
					markReadState(focusList);
					markReadState(newslist);
					markReadState(allViewList);

					if(saveTop){
						if(ListUtils.isEmpty(topList)){
							localStore.saveTopJson(getChannelId(),"");
						}else{
							List<DBList> font = new ArrayList<>();
							for (BaseListData baseListData : topList) {
								DBList local = new DBList();
								local.setJson(baseListData.getJsonResource());
								font.add(local);
							}
							localStore.saveTopJson(getChannelId(),GsonHelper.DEFAULT_GSON.toJson(font));
						}
					}
				}
				return objectList;
			}
		});
	}

	/**
	 * State 3 is sent first, then 4 or 5 once the load ends; showState is reset to "0" before any
	 * data arrives.
	 */
	public void loadFirstPage() {
		notifyState(3);
		showState("0", "0");
		localObservable = dataSource.getItems();
		localObservable = cacheAndMerge(true,localObservable);
		// 先存储,再显示
		localSubscription = localObservable.observeOn(Schedulers.io()).map(new Func1<List<Object>, List<Object>>() {
			@Override public List<Object> call(List<Object> objectList) {
				List<BaseListData> newslist = (List<BaseListData>) objectList.get(3);
				if(!ListUtils.isEmpty(newslist)){
					saveToPageStore(newslist);
				}
				return objectList;
			}
			/*观察者更新UI的工作已经定义在presenter的subscribe中*/
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Object>>() {
			@Override public void call(List<Object> objectList) {
				List<BaseListData> topList = (List<BaseListData>) objectList.get(1);
				List<BaseListData> focusList = (List<BaseListData>) objectList.get(2);
				List<BaseListData> newslist = (List<BaseListData>) objectList.get(3);
				List<BaseListData> allViewList = (List<BaseListData>) objectList.get(4);
				List<BaseListData> hotSearchList= (List<BaseListData>) objectList.get(5);
				// 这一步更新UI
				applyListData(topList, focusList, newslist, allViewList, hotSearchList, 0);
				// Emptiness is judged from the adapter after applying, not from the server lists.
				if (getView().getAdapter().getCount() == 0) {
					notifyState(4);
					String msg = messageOf("SERVER_DATA_EMPTY");
					getView().showEmptyData();
					showTip(msg);
				} else {
					getView().setLoadingDone();
					notifyState(5);
					String msg = messageOf("SERVER_DATA_OK");
					showTip(msg);
				}
			}
		}, new Action1<Throwable>() {
			@Override public void call(Throwable throwable) {
				throwable.printStackTrace();
				// On failure, existing rows stay; the empty view appears only if the adapter has
				// nothing.
				if (getView().getAdapter().getCount() == 0) {
					getView().showEmptyData();
				}
				showTip(messageOf("SERVER_DATA_ERROR"));
				notifyState(5);
			}
		});
	}

	/**
	 * Clears stored list data through clearUpAndFav before fetching; cacheAndMerge(true, ...) then
	 * replaces the cached top JSON.
	 */
	public void pullFromServer(final boolean isAuto) {
		if (pagedRepository != null)
			try {
				pagedRepository.clearUpAndFav(getChannelId());
			} catch (Exception e) {
			}
		pullObservable = cacheAndMerge(true,dataSource.getTopItems());
		pullObservable = pullObservable.map(new Func1<List<Object>, List<Object>>() {
			@Override public List<Object> call(List<Object> objectList) {
				List<BaseListData> newslist = (List<BaseListData>) objectList.get(3);
				if(!ListUtils.isEmpty(newslist)){
					saveToPageStore(newslist);
				}
				return objectList;
			}
		}).observeOn(AndroidSchedulers.mainThread());
		pullSubscription = pullObservable.subscribe(new Action1<List<Object>>() {
			@Override public void call(List<Object> objectList) {
				HttpLog.e("sub", "pull from server start..." + getChannelId());
				List<BaseListData> topList = (List<BaseListData>) objectList.get(1);
				List<BaseListData> focusList = (List<BaseListData>) objectList.get(2);
				List<BaseListData> newslist = (List<BaseListData>) objectList.get(3);
				List<BaseListData> allViewList = (List<BaseListData>) objectList.get(4);
				List<BaseListData> hotSearchList= (List<BaseListData>) objectList.get(5);
				int size = ListUtils.size(topList) + ListUtils.size(focusList) + ListUtils.size(newslist) + ListUtils.size(allViewList);
				int total = ListUtils.size(hotSearchList) + size;
				// More than 20 items replace the list (position 0); otherwise they are merged at
				// the head (position -1). For example, 3 top, 0 focus, 12 news, 0 all-view and 2
				// hot search make 17, so they are prepended, while a total of 0 gives the empty
				// tip.
				if (total > 20) {
					applyListData(topList, focusList, newslist, allViewList,hotSearchList, 0);
					showTip(messageOf("PULL_SERVER_OK"));
				} else {
					applyListData(topList, focusList, newslist, allViewList,hotSearchList, -1);
					if(total==0)
						showTip(messageOf("PULL_SERVER_EMPTY"));
					else {
						showTip(messageOf("PULL_SERVER_OK"));
					}
				}
				// The header spinner is closed on success and on error.
				getView().setHeaderRefreshDone();
			}
		}, new Action1<Throwable>() {
			@Override public void call(Throwable throwable) {
				throwable.printStackTrace();
				showTip(messageOf("PULL_SERVER_ERROR"));
				getView().setHeaderRefreshDone();
			}
		});
	}

	public void loadMoreFromServer(final boolean isAuto) {
		// Passing false leaves the cached top JSON untouched when a further page arrives.
		pushObservable = cacheAndMerge(false,dataSource.getFavItems());
		pushSubscription = pushObservable.map(new Func1<List<Object>, List<Object>>() {
			@Override public List<Object> call(List<Object> objectList) {
				List<BaseListData> newslist = (List<BaseListData>) objectList.get(3);
				if(!ListUtils.isEmpty(newslist)){
					saveToPageStore(newslist);
				}
				return objectList;
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Object>>() {
			@Override public void call(List<Object> objectList) {
				List<BaseListData> newslist = (List<BaseListData>) objectList.get(3);
				List<BaseListData> allViewList = (List<BaseListData>) objectList.get(4);
				List<BaseListData> hotSearchList= (List<BaseListData>) objectList.get(5);
				// Top and focus lists are ignored here; only news, all-view and hot search decide
				// whether anything arrived, and they are appended at position 1.
				if (ListUtils.isEmpty(newslist)&&ListUtils.isEmpty(allViewList)&&ListUtils.isEmpty(hotSearchList)) {
					showTip(messageOf("PUSH_SERVER_EMPTY"));
				} else {
					applyListData(null, null, newslist, allViewList,hotSearchList, 1);
					showTip(messageOf("PUSH_SERVER_OK"));
				}
				getView().setFootDone();
			}
		}, new Action1<Throwable>() {
			@Override public void call(Throwable throwable) {
				// Falls back to the page store only when the device reports no connection and the
				// subclass allows it; other errors show the push error tip.
				if (!ConnectionManager.getInstance().isConnected() && allowLocalFallback()) {
					loadMoreFromLocal();
				} else {
					throwable.printStackTrace();
					showTip(messageOf("PUSH_SERVER_ERROR"));
					getView().setFootDone();
				}
			}
		});
	}

	/* 服务器加载失败时从本地加载更多 */
	public final void loadMoreFromLocal() {
		// An empty id means no adapter item past the first has an id other than -1, so there is no
		// starting point and loading stops.
		String lastItemId = getLastItemId();
		if (TextUtils.isEmpty(lastItemId)) {
			getView().setFootDone();
			showTip(messageOf("PUSH_LOCAL_EMPTY"));
			return;
		}
		// Loads up to 20 stored items, using the last shown item's id as the starting point, and
		// appends them at position 1.
		if (pagedRepository != null)
			localMoreSubscription = pagedRepository.loadList(getChannelId(), Long.parseLong(lastItemId), 20)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<List<BaseListData>>() {
						@Override public void call(List<BaseListData> localList) {
							if (ListUtils.isEmpty(localList)) {
								showTip(messageOf("PUSH_LOCAL_EMPTY"));
							} else {
								applyListData(null, null, localList, null, null, 1);
								showTip(messageOf("PUSH_LOCAL_OK"));
							}
							getView().setFootDone();
						}
					}, new Action1<Throwable>() {
						@Override public void call(Throwable throwable) {
							throwable.printStackTrace();
							getView().setFootDone();
							showTip(messageOf("PUSH_LOCAL_ERROR"));
						}
					});
	}

	/**
	 * Changes the passed lists in place. Position 0 replaces the adapter contents, a positive
	 * position appends newslist, and a negative one prepends after removing stale rows; each path
	 * then notifies the adapter and reports the new first and last ids. When focusList is
	 * non-empty and position is 0 or negative, topList must be non-null because the carousel item
	 * is inserted into it.
	 */
	protected void applyListData(List<BaseListData> topList, List<BaseListData> focusList, List<BaseListData> newslist, List<BaseListData> allViewList,List<BaseListData> hotSearchList,
                                 int position) {
		// 在全部查看列表前插入一个过渡的ViewType
		if (!ListUtils.isEmpty(allViewList) && !ListUtils.isEmpty(newslist)) {
			// Runs exactly once, adding a single view type 63 item between the news and the
			// all-view items; the first all-view item is flagged to show all.
			for (int i = 0; i <= 0; i++) {
				BaseListData baseListData = new BaseListData();
				baseListData.setViewType(63);
				newslist.add(baseListData);
			}
			allViewList.get(0).setShowAllSee(true);
			newslist.addAll(allViewList);
		}
        // 追加热点数据
		if (!ListUtils.isEmpty(hotSearchList) && !ListUtils.isEmpty(newslist)) {
			// Hot search items are appended only when there is news to attach them to.
			newslist.addAll(hotSearchList);
		}
		// Applies only to a head merge with load-more enabled and at least one news item.
		if (position<0&&loadMoreEnabled && ListUtils.totalSize(allViewList,hotSearchList,newslist) != 0 && ListUtils.totalSize(newslist) > 0) {
			// Drops a trailing view type 63 item if one is last, then clears the last item's
			// bottom divider and closes the block with a view type 61 item.
			if ((ListUtils.size(allViewList) > 0 || (ListUtils.size(hotSearchList)>0))&&!ListUtils.isEmpty(newslist)&& ((newslist.get(newslist.size() - 1).getViewType()) == 63)) {
				newslist.remove(newslist.size() - 1);
			}
			try {
				newslist.get(newslist.size() - 1).setShowBottomDevider(false);
			} catch (Exception e) {
			}
			BaseListData baseListData = new BaseListData();
			baseListData.setViewType(61);
			newslist.add(baseListData);
		}
		// newslist is set first and topList prepended after it, so the top items end up above the
		// news.
		if (position == 0) {
			if ((focusList != null) && (focusList.size() > 0)) {
				// Focus items are wrapped into one view type 20 carousel item, placed first among
				// the top items.
				CrouselItemBean crouselData = new CrouselItemBean();
				crouselData.setViewType(20);
				crouselData.setFocus(focusList);
				topList.add(0, crouselData);
			}
			if(newslist!=null)
				getView().getAdapter().setItems(newslist);
			if(topList!=null)
				getView().getAdapter().prependItems(topList);
		} else if (position > 0) {
			//请求更多的地方
			getView().getAdapter().appendItems(newslist);
		} else if (position<0){
			if ((focusList != null) && (focusList.size() > 0)) {
				CrouselItemBean crouselData = new CrouselItemBean();
				crouselData.setViewType(20);
				crouselData.setFocus(focusList);
				// Flagged as local top so the next head merge removes it along with the other
				// pinned items.
				crouselData.setLocalTop(true);
				topList.add(0, crouselData);
			}
			List<BaseListData> localNewslist=getView().getAdapter().getItems();
			boolean hasLocal =false;
			// Checks whether any incoming item has local data type 2; that decides whether
			// existing type 2 rows are replaced.
			for (BaseListData baseListData : newslist) {
				if(baseListData.getLocalDataType()==2){
					hasLocal=true;
					break;
				}
				continue;
			}
			if(localNewslist!=null){
				List<BaseListData>removeData=new ArrayList<>();
				int localNewsSize=localNewslist.size();
				for (int i = 0; i <localNewsSize ; i++) {
					BaseListData slist = localNewslist.get(i);
					// Existing local-top rows and view type 61 rows are always collected for
					// removal, since the incoming block brings its own.
					if(slist.isLocalTop()||slist.getViewType()==61){
						removeData.add(slist);
					}
					if(hasLocal){
						// A view type 63 row is removed when it sits at either end of the list or
						// next to a local data type 2 row, so it does not remain after those rows
						// go.
						if(slist.getViewType()==63){
							if(i>0&&i<localNewsSize-1){
								if(localNewslist.get(i+1).getLocalDataType()==2||localNewslist.get(i-1).getLocalDataType()==2){
									removeData.add(slist);
								}
							}else if(i==0){
								removeData.add(slist);
							}else if(i==localNewsSize-1){
								removeData.add(slist);
							}
						}
						if(slist.getLocalDataType()==2){
							removeData.add(slist);
						}
					}
				}
				// Removal happens after the scan so the indexes used for the neighbour checks stay
				// valid; List.remove(Object) drops the first matching element.
				List<BaseListData> adapterlist = getView().getAdapter().getItems();
				for (BaseListData data : removeData) {
					boolean removedata = adapterlist.remove(data);
					HttpLog.e("remove","删除数据data ...  =+ "+data.getTitle()+" id = "+data.getId()+"..... "+removedata);
				}
			}
			// News is prepended before the top items, so the top items end up first.
			getView().getAdapter().prependItems(newslist);
			getView().getAdapter().prependItems(topList);
		}

		getView().getAdapter().notifyDataSetChanged();
		showState(getFirstItemId(), getLastItemId());
	}
	/**
	 * Returns "0" for a null or empty adapter. Otherwise it returns the id of the first item that
	 * is not local top, or an empty string when that item's id is -1 or every item is local top.
	 */
	private String getFirstItemId() {
		String id = "";
		List<BaseListData> adapterItems = getView().getAdapter().getItems();
		if (adapterItems == null)
			id = "0";
		else if (adapterItems.size() == 0)
			id = "0";
		else {
			/* get the first item id */
			for (BaseListData item : adapterItems) {
				if(item.isLocalTop()){
					continue;
				}
				if (item.getId() != -1)
					id += item.getId();
				break;
			}
		}
		return id;
	}
	/**
	 * Scans from the end down to index 1 and returns the first id other than -1. It returns "0"
	 * for a null or empty adapter and an empty string when no such item is found.
	 */
	private String getLastItemId() {
		String id = "";
		List<BaseListData> adapterItems = getView().getAdapter().getItems();
		if (adapterItems == null)
			id = "0";
		else if (adapterItems.size() == 0)
			id = "0";
		else {
			/* get the last item id from end */
			for (int i = adapterItems.size() - 1; i > 0; i--) {
				BaseListData item = adapterItems.get(i);
				if (item.getId() != -1) {
					id += item.getId();
					break;
				}
			}
		}
		return id;
	}

	/**
	 * The held subscriptions are the ones cancelled here.
	 */
	public void onDestroy() {
		HttpLog.e("sub", "onDestroyed..." + getChannelId());
		unsubscribeSafely(localSubscription);
		unsubscribeSafely(pagedSubscription);
		unsubscribeSafely(pushSubscription);
		unsubscribeSafely(localMoreSubscription);
		// The pull subscription is unsubscribed directly whenever it is set, without the
		// already-unsubscribed check used for the others.
		if (pullSubscription != null)
			pullSubscription.unsubscribe();
	}

	private static void unsubscribeSafely(Observable observable) {
		if (observable != null)
			try {
				observable.unsubscribeOn(Schedulers.io());
				observable.unsubscribeOn(AndroidSchedulers.mainThread());
				observable.subscribe().unsubscribe();
			} catch (Exception e) {
			}
	}

	/**
	 * Skips null and already-cancelled subscriptions.
	 */
	private static void unsubscribeSafely(Subscription subscription) {
		if (subscription != null && !subscription.isUnsubscribed())
			subscription.unsubscribe();
	}

	/**
	 * Subclasses supply the view, the channel key used for each store call, how first and last ids
	 * are displayed, and the two sources that initialize builds.
	 */
	public abstract ListView2 getView();

	public abstract String getChannelId();

	public abstract void showState(String first, String last);

	public abstract ListStore<T> createPageSource();

	public abstract ListSource createDataSource();
}
