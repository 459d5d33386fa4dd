/*
 * Contract for the local list store: paged loading, saving, read-state lookup, and clearing of
 * per-key up and favourite data.
 */
package newslist;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

import java.util.List;

import rx.Observable;

public interface ListStore<T> {

    Observable<List<BaseListData>> loadList(String key, long curMaxId, int pageSize);

    void loadReadState(String key);

    void saveList(String itemKey, List<BaseListData> items);

    void clearUpAndFav(String key);

    boolean isReaded(String key, long itemKey);

}
