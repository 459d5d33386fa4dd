/*
 * Drives the search screen. It runs keyword, hot-search, subscribe and unsubscribe requests
 * through the shared Http client and delivers their results on the main thread to the callbacks
 * passed in. It also keeps the search history as one preference string in insertion order, and
 * getSearchHistory reads that string back newest first. onDestroy unsubscribes the stored
 * subscriptions of the keyword and hot searches.
 */
package com.veldania.souyue.headline.home.search;

import android.text.TextUtils;

import app.check.StringUtils;
import com.veldania.souyue.headline.home.channel.AddSubScribeView;
import com.veldania.souyue.headline.home.channel.CancelSubScribeView;
import com.veldania.souyue.headline.home.channel.ChannelAddSubscribeRequest;
import com.veldania.souyue.headline.home.channel.ChannelCancelSubscribeRequest;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.home.search.Fragment.ISearchHot;
import com.veldania.souyue.headline.home.search.Fragment.SearchHotRequest;
import com.veldania.souyue.headline.home.search.bean.HotSearchBody;
import com.veldania.souyue.headline.home.search.bean.SubItemBody;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.common.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchAllPresenter {

	/**
	 * saveHistory writes each history entry followed by this separator, and getSearchHistory
	 * splits on it.
	 */
	private String SYMBOL_CAMMA = ":,:";
	public static final String SEARCH_HISTORY_STORE = "searchHistory";
	private Observable<SubItemBody> mSearchAllObservable;
	private Observable<HotSearchBody> mSearchHotObservable;
	private Observable<Integer> mAddSubscibeObserver;
	private Observable mCancelSubscibeObserver;
	/**
	 * The keyword and hot searches keep their Subscription here so onDestroy can unsubscribe them.
	 */
	private Subscription mSearchAllSubscription;
	private Subscription mSearchHotSubscription;

	public void onDestroy() {
		closeObserver(mSearchAllObservable);
		closeObserver(mSearchHotObservable);
		closeObserver(mAddSubscibeObserver);
		closeObserver(mCancelSubscibeObserver);
		closeObserver(mSearchAllSubscription);
		closeObserver(mSearchHotSubscription);
	}

	private void closeObserver(Subscription subscription) {
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	private void closeObserver(Observable observable) {
		if (observable != null) {
			try {
				observable.unsubscribeOn(AndroidSchedulers.mainThread());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sends the callback's keyword in a SuberSearchRequest; on success, the body's data list goes
	 * to the callback on the main thread.
	 */
	public void doSearchAll(final ISearchAll searchAll) {
		SuberSearchRequest request = new SuberSearchRequest();
		request.setParams(searchAll.getKeyword());
		mSearchAllObservable = Http.getInstance().doRequest(request);
		mSearchAllSubscription = mSearchAllObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SubItemBody>() {
			@Override
			public void call(SubItemBody suberedItemInfos) {
				searchAll.doSearchAllSuccess(suberedItemInfos.getDataList());
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				// A throwable that ApiException.get does not turn into an exception produces no
				// callback at all; the other three requests handle errors the same way.
				ApiException error = ApiException.get(throwable);
				if(error != null){
					searchAll.doSearchAllFailed(error.getErrorMessege());
				}
			}
		});
	}
	
	public void doSearchHot(final ISearchHot searchHot) {
		SearchHotRequest request = new SearchHotRequest();
		request.setParams();
		mSearchHotObservable = Http.getInstance().doRequest(request);
		mSearchHotSubscription = mSearchHotObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HotSearchBody>() {
			@Override
			public void call(HotSearchBody hotSearchInfos) {
				searchHot.doSearchHotSuccess(hotSearchInfos.getDataList());
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				ApiException error = ApiException.get(throwable);
				if(error != null){
					searchHot.doSearchHotFailed(error.getErrorMessege());
				}
			}
		});
	}
	
	/**
	 * On success, builds a ChannelItem from the passed srpId and keyword, uses the keyword as the
	 * title too, and takes the category from the server's integer reply.
	 */
	public void addSubscibe(final String category, final String keyword, final String srpId, final AddSubScribeView subScribeView){
		ChannelAddSubscribeRequest request = new ChannelAddSubscribeRequest();
		request.setParams(category, keyword, srpId);
		mAddSubscibeObserver = Http.getInstance().doRequest(request);
		mAddSubscibeObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
			@Override
			public void call(Integer o) {
				ChannelItem channelItem = new ChannelItem();
				channelItem.setSrpId(srpId);
				channelItem.setKeyword(keyword);
				channelItem.setTitle(keyword);
				try {
					// If setting the category throws, the trace is printed and the item is still
					// passed to addSubscribeSuccess.
					channelItem.setCategory(o);
				} catch (Exception e) {
					e.printStackTrace();
				}
				subScribeView.addSubscribeSuccess(channelItem);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				ApiException error = ApiException.get(throwable);
				if(error != null){
					subScribeView.addSubscribeFailed(error.getErrorMessege());
				}
			}
		});
	}
	
	/**
	 * Works like addSubscibe, but the category comes from the passed string parsed as an int. For
	 * example, "12" gives 12, while "abc" prints a NumberFormatException and leaves the category
	 * unset.
	 */
	public void cancelSubscibe(final String category, final String keyword, final String srpId, final CancelSubScribeView subScribeView){
		ChannelCancelSubscribeRequest request = new ChannelCancelSubscribeRequest();
		request.setParams(category, keyword, srpId);
		mCancelSubscibeObserver = Http.getInstance().doRequest(request);
		mCancelSubscibeObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
			@Override
			public void call(Object o) {
				ChannelItem channelItem = new ChannelItem();
				channelItem.setSrpId(srpId);
				channelItem.setKeyword(keyword);
				channelItem.setTitle(keyword);
				try {
					channelItem.setCategory(Integer.parseInt(category));
				} catch (Exception e) {
					e.printStackTrace();
				}
				subScribeView.cancelSubscribeSuccess(channelItem);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				ApiException error = ApiException.get(throwable);
				if(error != null){
					subScribeView.cancelSubscribeFailed(error.getErrorMessege());
				}
			}
		});
	}

	/**
	 * Reads the string from preference slot 0 and walks the pieces from the end, so the latest
	 * search comes first; repeats keep their newest position and whitespace-only pieces are
	 * skipped. Example: "x:,:y:,:" splits into x and y and yields [y, x].
	 */
	public List<String> getSearchHistory() {
		List<String> searchHistory = new ArrayList<String>();
		String store = PreferenceHelper.getInstance().getString(0, SEARCH_HISTORY_STORE, null);
		if (store == null || TextUtils.isEmpty(store))
			return searchHistory;
		String[] historys = store.split(SYMBOL_CAMMA);
		String history = "";
		for (int i = historys.length - 1; i >= 0; i--) {
			history = historys[i];
			if (!searchHistory.contains(history) && !TextUtils.isEmpty(history.trim())) {
				searchHistory.add(history);
			}
		}
		return searchHistory;

	}

	/**
	 * Removes the word either when the string ends with it or when word plus separator occurs, and
	 * replace removes every such occurrence. Returns true only when the stored string ends up
	 * empty; for example, deleting x from "x:,:y:,:" leaves "y:,:" and returns false.
	 */
	public boolean deleteSearchHistoryItem(String word) {
		String store = PreferenceHelper.getInstance().getString(0, SEARCH_HISTORY_STORE, null);
		if (store.endsWith(word))
			// 结尾
			store = store.substring(0, store.length() - word.length());
		else if (store.contains(word + SYMBOL_CAMMA))
			// 中间
			store = store.replace(word + SYMBOL_CAMMA, "");
		PreferenceHelper.getInstance().putString(0, SEARCH_HISTORY_STORE, store);
		return store.length() > 0 ? false : true;
	}

	public void clearHistory() {
		// An empty string is what getSearchHistory treats as no history.
		PreferenceHelper.getInstance().putString(0, SEARCH_HISTORY_STORE, "");
	}

	/**
	 * Appends the trimmed key plus the separator unless that pair is already present, so repeated
	 * searches do not grow the string; keys that StringUtils.isEmpty reports as empty are ignored.
	 */
	public void saveHistory(String key) {
		if (!StringUtils.isEmpty(key)) {
			String store = PreferenceHelper.getInstance().getString(0, SEARCH_HISTORY_STORE, "");
			if (!store.contains(key.trim() + SYMBOL_CAMMA)) {
				store = store + key.trim() + SYMBOL_CAMMA;
				PreferenceHelper.getInstance().putString(0, SEARCH_HISTORY_STORE, store);
			}
		}
	}
}
