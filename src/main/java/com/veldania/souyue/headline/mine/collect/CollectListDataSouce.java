/*
 * Supplies the collection list by sending a single CollectListRequest, kept for the object's
 * lifetime, through Http. getList sets lastId to "0" for the first page. setParams sets the lastId
 * cursor that pullFromServer and pushFromServer then send with the same request.
 */
package com.veldania.souyue.headline.mine.collect;

import com.veldania.souyue.headline.commonlist.model.source.BaseListDataHttpSource;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import rx.Observable;
import rx.Scheduler;

public class CollectListDataSouce implements BaseListDataHttpSource {

    private CollectListRequest mCollectListRequest;

    public CollectListDataSouce(){
        mCollectListRequest=new CollectListRequest();
    }

    public void setParams(String lastId){
        mCollectListRequest.addParams("lastId", lastId);
    }


    @Override
    public Observable<List<Object>> getList() {
        // Requests the first page by sending lastId "0".
        mCollectListRequest.addParams("lastId", "0");
        Observable<List<Object>> observable= Http.getInstance().doRequest(mCollectListRequest);
        return observable;
    }

    @Override
    public Observable<List<Object>> pullFromServer() {
        // Sends whatever lastId the request already holds, so setParams should be called first.
        Observable<List<Object>> observable= Http.getInstance().doRequest(mCollectListRequest);
        return observable;
    }

    @Override
    public Observable<List<Object>> pushFromServer() {
        Observable<List<Object>> observable= Http.getInstance().doRequest(mCollectListRequest);
        return observable;
    }

    @Override
    public Scheduler getScheduler() {
        
        // Requests from this source run on the scheduler supplied by Http.
        return Http.getInstance().getHttpScheduler();
    }
}
