/*
 * Supplies explore list data as a ListSource. Top items and favorite items both come from the same
 * network request. Plain items are a fixed-shape list built locally around a list that is set from
 * outside.
 */
package com.veldania.souyue.headline.explore;

import com.veldania.souyue.headline.net.http.core.Http;

import java.util.ArrayList;
import java.util.List;

import newslist.ListSource;
import rx.Observable;

/**
 * 发现列表数据源
 */

public final class ExploreFindSource implements ListSource {

    private List<Object> findList;

    private final ExploreRequest findRequest = new ExploreRequest();

    /**
     * @return 返回一个包装了发现列表数据的被观察者
     */
    @Override
    public final Observable<List<Object>> getItems() {

        // The list has six slots by position: index 0 is false, index 3 holds findList (null until
        // setFindList is called), and the rest are null. Observable.just emits this list
        // synchronously.
        List<Object> _tempList = new ArrayList<>();
        _tempList.add(0, false);
        _tempList.add(1, null);
        _tempList.add(2, null);
        _tempList.add(3, findList);
        _tempList.add(4, null);
        _tempList.add(5, null);

        return Observable.just(_tempList);
    }

    @Override
    public final Observable<List<Object>> getTopItems() {

        return Http.getInstance().doRequest(findRequest);
    }

    @Override
    public final Observable<List<Object>> getFavItems() {

        return Http.getInstance().doRequest(findRequest);
    }

    public final void setFindList(List _list) {

        findList = _list;
    }
}
