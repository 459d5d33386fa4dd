/*
 * Supplies the explore list. getList wraps the stored new-find list in a fixed six-slot snapshot.
 * Pull and push both send the same ExploreListRequest through the Http singleton on its scheduler.
 */
package com.veldania.souyue.headline.explore;

import com.veldania.souyue.headline.commonlist.model.source.BaseListDataHttpSource;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;

/**
 * <p>Explore数据源</p>
 */

public class ExploreDataSource implements BaseListDataHttpSource{
    private List<Object> mNewFindList;
    private final ExploreListRequest mExploreListRequest = new ExploreListRequest();

    @Override
    public Observable<List<Object>> getList() {
        // The layout is positional: slot 0 is false, slot 3 holds mNewFindList (null until
        // setNewFindList is called), and the other slots are null.
        List<Object> list = new ArrayList<>();
        list.add(0,false);
        list.add(1,null);
        list.add(2,null);
        list.add(3, mNewFindList);
        list.add(4, null);
        list.add(5, null);
        return Observable.just(list);
    }

    @Override
    public Observable<List<Object>> pullFromServer() {
        return Http.getInstance().doRequest(mExploreListRequest);
    }

    @Override
    public Observable<List<Object>> pushFromServer() {
        // This sends the identical request as pullFromServer, so nothing here separates the two
        // directions.
        return Http.getInstance().doRequest(mExploreListRequest);
    }

    @Override
    public Scheduler getScheduler() {
        return Http.getInstance().getHttpScheduler();
    }

    public List<Object> getNewFindList() {
        return mNewFindList;
    }

    /**
     * Takes a raw List and keeps the caller's reference, so later changes to it show up in
     * getList.
     */
    public void setNewFindList(List newFindList) {
        mNewFindList = newFindList;
    }
}
