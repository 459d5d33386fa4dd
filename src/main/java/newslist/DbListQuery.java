/*
 * An Rx mapping step that receives the list DAO and returns one page of cached list rows for a
 * key, newest first.
 */
package newslist;

import com.veldania.souyue.headline.commonlist.model.listmodel.db.DBList;
import com.veldania.souyue.headline.db.dao.DbListDao;

import java.util.List;

import rx.functions.Func1;

final class DbListQuery implements Func1 {
    final NewsListCache cache;
    final int count;
    final String finalKey;
    final long startId;

    DbListQuery(NewsListCache cache, int count, String finalKey, long startId) {
        this.cache = cache;
        this.count = count;
        this.finalKey = finalKey;
        this.startId = startId;
    }

    @Override
    public final Object call(Object object) {
        return queryList((DbListDao) object);
    }

    /**
     * Selects at most count rows whose key equals finalKey and whose newsid is below startId,
     * sorted by newsid descending. Passing the lowest id of the previous page therefore yields the
     * next older page.
     */
    private List<DBList> queryList(DbListDao dbLists) {
        List<DBList> result = null;
        try {
            result = dbLists.queryBuilder()
                    .limit((long) count)
                    .orderBy("newsid", false)
                    .where()
                    .eq("key", finalKey)
                    .and()
                    .lt("newsid", startId)
                    .query();
        } catch (Exception err) {
            // A failed query is only logged, and the method then returns null rather than an empty
            // list.
            err.printStackTrace();
        }
        return result;
    }
}
