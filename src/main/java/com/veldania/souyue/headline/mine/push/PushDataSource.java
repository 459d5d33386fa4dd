/*
 * Supplies the push-message list as Rx observables, all backed by one PushListRequest whose
 * lastUpdate parameter is changed between calls through setLastUpdate.
 */
package com.veldania.souyue.headline.mine.push;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import newslist.ListSource;
import rx.Observable;

public final class PushDataSource implements ListSource {
    /**
     * One request object is reused by every call, so parameters added to it carry over into later
     * requests.
     */
    private final PushListRequest listRequest;

    private BaseListData listData;

    public PushDataSource() {
        listRequest = new PushListRequest();
        listData = new BaseListData();
    }

    public final void setLastUpdate(String lastUpdate) {
        listRequest.addParams("lastUpdate", lastUpdate);
    }

    @Override
    public final Observable<List<Object>> getItems() {
        // A full reload always asks from lastUpdate "0", whatever setLastUpdate stored before; the
        // top and favourite calls send the request with the parameters already set.
        listRequest.addParams("lastUpdate", "0");
        return Http.getInstance().doRequest(listRequest);
    }

    @Override
    public final Observable<List<Object>> getTopItems() {
        return Http.getInstance().doRequest(listRequest);
    }

    @Override
    public final Observable<List<Object>> getFavItems() {
        return Http.getInstance().doRequest(listRequest);
    }
}
