/*
 * List source for search results that fills one reused SearchContentRequest from the stored
 * keyword, srpId and source and runs it through the shared Http instance. Refresh and load-more
 * page using firstId and lastId, which the presenter supplies through setPageIds.
 */
package com.veldania.souyue.headline.home.search.commenlist;

import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import newslist.ListSource;

import rx.Observable;
import rx.Subscriber;

public final class CommenListModel implements ListSource {
	
	private String source, srpId, keyword;
	private String lastId = "0";
	private String firstId = "0";
	private SearchContentRequest request = new SearchContentRequest();

	/**
	 * Set by the presenter; when it is present, it receives every notification of the first-page
	 * load only.
	 */
	Subscriber<List<Object>> subscriber;
	public final void setSearchParams(String _keyword, String _srpId, String _source) {
		source = _source;
		srpId = _srpId;
		keyword = _keyword;
	}

	@Override
	public final Observable<List<Object>> getItems() {
		request.addSearchParams(keyword, srpId, source);
		Observable<List<Object>> ob = Http.getInstance().doRequest(request);
		return subscriber == null ? ob : ob.doOnEach(subscriber);
	}

	@Override
	public final Observable<List<Object>> getTopItems() {
		// Refresh asks relative to firstId with lastId held at "0"; load-more below does the
		// reverse.
		request.addPagingParams("0", firstId, keyword, srpId, source);
		return Http.getInstance().doRequest(request);
	}

	@Override
	public final Observable<List<Object>> getFavItems() {
		request.addPagingParams(lastId, "0", keyword, srpId, source);
		return Http.getInstance().doRequest(request);
	}
	
	public final void setPageIds(String _firstId, String _lastId) {
		firstId = _firstId;
		lastId = _lastId;
	}

}
