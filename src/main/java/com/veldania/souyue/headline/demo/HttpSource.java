/*
 * Serves the demo list's network data. One DemoListRequest is kept and reused, and setParams
 * updates its paging ids. Every fetch method sends that same request through Http, so the three
 * methods differ only in the parameters set last. The scheduler is the one Http exposes.
 */
package com.veldania.souyue.headline.demo;

import com.veldania.souyue.headline.commonlist.model.source.BaseListDataHttpSource;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import rx.Observable;
import rx.Scheduler;

public class HttpSource implements BaseListDataHttpSource {

    /**
     * A single request object serves all three fetch methods, so the most recent setParams call
     * decides what each of them sends.
     */
    private final DemoListRequest mRequest = new DemoListRequest();

    public void setParams(String groupId, String lastId, String indexId) {
        mRequest.setParams(lastId, indexId);
    }

    @Override
    public Observable<List<Object>> getList() {
        final Observable<List<Object>> observableList = Http.getInstance().doRequest(mRequest);
        return observableList;
    }

    @Override
    public Observable<List<Object>> pullFromServer() {
        final Observable<List<Object>> listDatas = Http.getInstance().doRequest(mRequest);
        return listDatas;
    }

    @Override
    public Observable<List<Object>> pushFromServer() {
        final Observable<List<Object>> listDatas = Http.getInstance().doRequest(mRequest);
        return listDatas;
    }


    @Override
    public Scheduler getScheduler() {
        return Http.getInstance().getHttpScheduler();
    }
}
