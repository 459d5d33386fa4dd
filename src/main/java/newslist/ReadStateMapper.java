/*
 * Second Rx mapping step: it turns cached DBList rows into BaseListData items and overlays the
 * read, up, favourite and up-count state held by NewsListCache.
 */
package newslist;

import android.text.TextUtils;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.DBList;

import java.util.ArrayList;
import java.util.List;

import app.check.ListUtils;
import rx.functions.Func1;

final class ReadStateMapper implements Func1{
    final NewsListCache cache;
    final String finalKey;
    final int count;

    ReadStateMapper(NewsListCache cache, String finalKey, int count) {
        this.cache = cache;
        this.finalKey = finalKey;
        this.count = count;
    }

    @Override
    public final Object call(Object object) {
        List<DBList> dbResults = (List<DBList>) object;
        List<BaseListData> results = new ArrayList<>(dbResults.size());
        if (ListUtils.size(dbResults) > 0) {
            for (DBList dbItem : dbResults) {
                String jsonString = dbItem.getJson();
                // Rows with empty JSON are skipped, so the list can hold fewer items than there
                // were rows.
                if (!TextUtils.isEmpty(jsonString)) {
                    BaseListData item = cache.gson.fromJson(jsonString, new BaseListTypeToken(this).getType());
                    // The raw JSON is kept on the item so that saveList can store it again
                    // unchanged.
                    item.setJsonResource(dbItem.getJson());

                    boolean readed = cache.isReaded(finalKey, item.getId());
                    int up = cache.getUp2(finalKey, item.getId());
                    int fav = cache.getFav2(finalKey, item.getId());
                    int upCount = cache.getUpCount2(finalKey, item.getId());
                    // A cache value of -1200 leaves the matching footer field as it was parsed
                    // from the JSON.
                    if (fav != -1200)
                        item.getFootView().setIsFavorator(fav);
                    if (up != -1200)
                        item.getFootView().setIsUp(up);
                    if (upCount != -1200)
                        item.getFootView().setUpCount(upCount);
                    item.setHasRead(readed);

                    results.add(item);
                }
            }
        }
        // Caps the result at count items. For example, with count 20 and 12 parsed items,
        // subList(0, 12) returns all 12. The returned list is a view backed by results.
        return results.subList(0, count > results.size() ? results.size() : count);
    }
}
