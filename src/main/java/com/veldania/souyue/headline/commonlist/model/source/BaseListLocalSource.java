/*
 * Gives no-op defaults for the list store contract: reads report nothing cached and nothing read,
 * and writes are dropped. clearunRealCache stays abstract, so a subclass must supply at least that
 * method.
 */
package com.veldania.souyue.headline.commonlist.model.source;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

import java.util.List;

import rx.Observable;

/**
 * 缓存处理的空实现
 */

public abstract class BaseListLocalSource<T> implements BaseListDataSourceIf<T> {

    @Override
    public boolean isIncrementUpdate(T key) {
        return false;
    }

    @Override
    public void onDestroyed() {

    }

    @Override
    public Observable<List<BaseListData>> getCachedDataAsync(String key, long newsid, int maxCount) {
        // Returns null rather than an empty Observable, so a caller that subscribes without
        // checking gets a NullPointerException.
        return null;
    }

    @Override
    public void saveDataToDB(String key, List<BaseListData> baseListData) {

    }

    @Override
    public void setHasRead(String key, long id) {

    }

    @Override
    public boolean isHasRead(String key, long id) {
        return false;
    }

    @Override
    public void initHasReadCache(String key) {

    }


}
