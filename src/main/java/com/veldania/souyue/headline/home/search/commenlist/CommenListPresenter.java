/*
 * Presenter for the search result list. It owns a CommenListModel, gives it to the base list
 * presenter as the data source, and forwards the search parameters, the first-load subscriber and
 * the page ids to it. Its page store keeps nothing, so every load comes from the server. reload
 * clears the view's adapter and then starts a fresh first-page load.
 */
package com.veldania.souyue.headline.home.search.commenlist;

import commonlist.presenter.BaseListPresenter;

import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

import commonlist.presenter.ListView2;

import java.util.ArrayList;
import java.util.List;

import newslist.ListSource;
import newslist.ListStore;

import rx.Observable;
import rx.Subscriber;

public final class CommenListPresenter extends BaseListPresenter {
	private ListView2 view;
	private CommenListModel model;

	public CommenListPresenter(ListView2 v) {
		this.view = v;
		model = new CommenListModel();
	}

	public final void search(String searchtxt, String srpId, String source) {
		model.setSearchParams(searchtxt, srpId,source);
	}

	/**
	 * Writes the model's package-private field directly, so it affects only getItems calls made
	 * after it.
	 */
	public final void setSubscriber(
			Subscriber<List<Object>> _subscriber) {
		model.subscriber = _subscriber;
	}

	@Override
	public final ListView2 getView() {
		return view;
	}

	@Override
	public final ListSource createDataSource() {
		return model;
	}

	@Override
	public final ListStore createPageSource() {
		// search results are not cached locally
		return new ListStore<String>() {
			@Override
			public final Observable<List<BaseListData>> loadList(String s, long start, int count) {
				// An empty local page leaves every load to depend on the server response.
				return Observable.just(new ArrayList<>());
			}

			@Override
			public final void saveList(String s, List<BaseListData> localData) {

			}

			@Override
			public final boolean isReaded(String s, long id) {
				return false;
			}

			@Override
			public final void loadReadState(String s) {

			}

			@Override
			public final void clearUpAndFav(String s) {
			}
		};
	}

	@Override
	public final String getChannelId() {
		return "CommentListPresenter";
	}

	@Override
	protected final boolean shouldUseMessages() {
		return true;
	}

	@Override
	public final void showState(String firstId, String lastId) {
		model.setPageIds(firstId, lastId);
	}

	@Override
	public final void loadMoreFromServer(boolean isAuto) {
		super.loadMoreFromServer(isAuto);
	}

	public final void reload() {
		CommonListAdapter adapter = view.getAdapter();
		if (null != adapter) {
			adapter.clearItems();
			adapter.notifyDataSetChanged();
		}
		// Old items are cleared and redrawn before the new first page is requested, so results
		// from a previous search do not stay on screen.
		initialize();
		loadFirstPage();
	}

}
