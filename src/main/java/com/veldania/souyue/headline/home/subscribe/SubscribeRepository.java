/*
 * Wraps the two category requests, each created once and reused for every call, and passes them to
 * the shared Http instance. Http returns Observables that the caller subscribes to and cancels.
 */
package com.veldania.souyue.headline.home.subscribe;

import com.veldania.souyue.headline.home.subscribe.bean.CateChildListBody;
import com.veldania.souyue.headline.home.subscribe.bean.CateListBody;
import com.veldania.souyue.headline.home.subscribe.bean.CateTree;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

/**
 * 订阅大全
 */
public final class SubscribeRepository {

	private CateListRequest cateListRequest;
	private CateChildListRequest cateChildRequest;

	public SubscribeRepository() {
		cateListRequest = new CateListRequest();
		cateChildRequest = new CateChildListRequest();
	}

	/**
	 * 获取一级目录
	 */
	public Observable<CateListBody> getCateList() {
		// Fetches the top-level categories.
		return Http.getInstance().doRequest(cateListRequest);
	}

	public Observable<CateChildListBody> getCateChildren(CateTree cateTree) {
		// The same request object serves every call, so parentId is set from the given category
		// before each request is sent.
		cateChildRequest.addParams("parentId", cateTree.getCateId());
		return Http.getInstance().doRequest(cateChildRequest);
	}

}
