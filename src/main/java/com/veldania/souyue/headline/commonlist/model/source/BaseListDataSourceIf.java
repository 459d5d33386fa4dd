/*
 * Contract for a list's local store keyed by a list key: paged cached reads as an Observable,
 * saving items, read-state tracking and clearing of cached state, with T as the argument type of
 * isIncrementUpdate.
 */
package com.veldania.souyue.headline.commonlist.model.source;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

import java.util.List;

import rx.Observable;

/**
 * 数据的缓存
 *
 */

public interface BaseListDataSourceIf<T> {
     /**
     * 是否要增量更新
     */
    boolean isIncrementUpdate(T t);

    /**
     * 销毁时的回调
     */
    void onDestroyed();

    /**
     * <p>获取db数据</p>
     */
    Observable<List<BaseListData>> getCachedDataAsync(String key,long newsid,int maxCount);

    void saveDataToDB(String key,List<BaseListData> baseListData);


    void setHasRead(String key,long id);

    boolean isHasRead(String key,long id);

    void initHasReadCache(String key);


    void clearunRealCache(String key);

}
