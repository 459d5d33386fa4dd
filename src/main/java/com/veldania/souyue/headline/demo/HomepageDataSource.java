/*
 * List source built around one HomepageRequest that is reused for every call. setRequestParams
 * writes the paging parameters into that request, and each of the three getters sends the same
 * request through the shared Http instance.
 */
package com.veldania.souyue.headline.demo;

import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import newslist.ListSource;

import rx.Observable;

public final class HomepageDataSource implements ListSource {

    private final HomepageRequest request;

    public HomepageDataSource() {
        this.request = new HomepageRequest();
    }

    /**
     * Sets category to the fixed value "100" and sets lastId and indexId from the arguments. The
     * values stay in the shared request and apply to every later getter call.
     */
    public void setRequestParams(String groupId, String lastId, String indexId) {
        request.addParams("category", "100");

        request.addParams("lastId", lastId);

        request.addParams("indexId", indexId);
    }

    @Override
    public Observable<List<Object>> getItems() {
        return Http.getInstance().doRequest(request);
    }

    @Override
    public Observable<List<Object>> getTopItems() {
        return Http.getInstance().doRequest(request);
    }

    @Override
    public Observable<List<Object>> getFavItems() {
        return Http.getInstance().doRequest(request);
    }

}
