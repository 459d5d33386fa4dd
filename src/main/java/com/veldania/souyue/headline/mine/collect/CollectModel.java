/*
 * Supplies favourites pages as Observables by sending one shared CollectListRequest through the
 * Http singleton; the lastId parameter set on that request selects the page.
 */
package com.veldania.souyue.headline.mine.collect;

import com.veldania.souyue.headline.net.http.core.Http;

import newslist.ListSource;

import java.util.List;

import rx.Observable;

public final class CollectModel implements ListSource {
    private CollectListRequest request;

    public CollectModel() {
        request = new CollectListRequest();
    }

    public final void setLastId(String lastId) {
        request.addParams("lastId", lastId);
    }

    @Override
    public final Observable<List<Object>> getItems() {
        // The first page always resets lastId to "0", while getTopItems and getFavItems send
        // whatever lastId was last set.
        request.addParams("lastId", "0");
        return Http.getInstance().doRequest(request);
    }

    @Override
    public final Observable<List<Object>> getTopItems() {
        return Http.getInstance().doRequest(request);
    }

    @Override
    public final Observable<List<Object>> getFavItems() {
        return Http.getInstance().doRequest(request);
    }
}
