/*
 * Caches news list pages in local database tables through ORMLite DAOs and adds read, up and
 * favourite state to loaded items. loadList runs a DbListQuery on the io scheduler, then hands the
 * rows to ReadStateMapper, which calls back into isReaded and the get*2 methods. Read ids per key
 * are kept in readKeys, which markReaded and isReaded fill one id at a time and loadReadState
 * fills in bulk. Up and favourite rows are kept in upAndFavCache, which only loadReadState
 * creates, so loadReadState must run before items are mapped or the get*2 methods are called.
 */
package newslist;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListDataDeserializer;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.DBList;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.ReadedDBData;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.UpAndFavDb;
import com.veldania.souyue.headline.db.DBAdapter;
import com.veldania.souyue.headline.db.dao.DbListDao;
import com.veldania.souyue.headline.db.dao.DbReadedDao;
import com.veldania.souyue.headline.db.dao.UpAndFavDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.check.ListUtils;
import rx.Observable;
import rx.schedulers.Schedulers;

public class NewsListCache<T> implements ListStore<T>{

    protected final DbListDao listDao;
    protected final DbReadedDao readedDao;
    protected final UpAndFavDao upAndFavDao;

    /**
     * Per-key sets of news ids already known to be read. Entries are only ever added, and nothing
     * in this class removes them.
     */
    private HashMap<String, HashSet<Long>> readKeys = new HashMap<>();
    /**
     * Up and favourite rows keyed by news id, taken from the key last passed to loadReadState. It
     * stays null until that call.
     */
    protected HashMap<Long, UpAndFavDb> upAndFavCache;
    /**
     * Shared with ReadStateMapper, which uses it to rebuild items from their stored JSON.
     */
    Gson gson;

    public NewsListCache() {
        final GsonBuilder builder = new GsonBuilder();
        // Any fromJson call on this instance that targets BaseListData goes through
        // BaseListDataDeserializer.
        builder.registerTypeAdapter(BaseListData.class, new BaseListDataDeserializer());
        gson = builder.create();

        listDao = DBAdapter.instance().getCacheNewsDbDao();
        readedDao = DBAdapter.instance().getReadedNewsDao();
        upAndFavDao = DBAdapter.instance().getUpAndFavDao();

    }

    @Override
    public final Observable<List<BaseListData>> loadList(String key, final long curMaxId, int pageSize) {
       // A null key is replaced by the empty string, so the key equality in the query always has a
       // value to compare against.
       if (key == null) {
           key = "";
       }
       // Both mapping steps run on the io scheduler: the row query first, then ReadStateMapper,
       // which converts rows to items and caps the list at 20.
       final String finalKey = key;
      // the page size is fixed at 20; pageSize is not used
      return Observable.just(listDao)
              .observeOn(Schedulers.io())
              .map(new DbListQuery(this, 20, finalKey, curMaxId))
              .map(new ReadStateMapper(this, finalKey, 20));
    }

    @Override
    public final void saveList(String key, List<BaseListData> items) {
        if (items != null) {
            // Each item is upserted. An existing row with the same newsid and key is reused, so
            // createOrUpdate updates it instead of adding a duplicate. If the lookup finds nothing
            // or throws, a fresh row is created.
            for (int i = 0; i < items.size(); i++) {
                BaseListData item = items.get(i);
                DBList dbList = new DBList();
                try {
                    dbList = listDao.queryBuilder().where().eq("newsid", item.getId()).and().eq("key", key).queryForFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dbList == null) {
                    dbList = new DBList();
                }
                dbList.setNewsid(item.getId());
                dbList.setKey(key);
                dbList.setJson(item.getJsonResource());
                // A failed write is logged, and the loop moves on to the next item.
                try {
                    listDao.createOrUpdate(dbList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes through: it updates the in-memory row when that id is cached, then always persists
     * the new count through the DAO.
     */
    public final void setUpCount2(String key, long id, int count) {
        if (upAndFavCache != null && upAndFavCache.containsKey(id))
            upAndFavCache.get(id).setUpCount(count);

        upAndFavDao.setUpCount(key, id, count);
    }

    public final int getUpCount2(String key, long id) {
        // Uses the in-memory row when present and falls back to the DAO for uncached ids.
        // upAndFavCache must already exist, which means loadReadState has run.
        return upAndFavCache.containsKey(id) ?
                upAndFavCache.get(id).getUpCount() :
                upAndFavDao.getUpCount(key, id);
    }

    public final void setUp2(String key, long id, int state) {
        if (upAndFavCache != null && upAndFavCache.containsKey(id))
            upAndFavCache.get(id).setUp(1); // 设为true

        upAndFavDao.setUp(key, id, 1);
    }

    public final int getUp2(String key, long id) {
        return upAndFavCache.containsKey(id) ?
                upAndFavCache.get(id).getUp() :
                upAndFavDao.getUp(key, id);
    }

    /**
     * Same write-through pattern as setUpCount2: it updates the cached row if one exists, then
     * always persists.
     */
    public final void setFav2(String key, long id, int state) {
        if (upAndFavCache != null && upAndFavCache.containsKey(id))
            upAndFavCache.get(id).setFav(state);

        upAndFavDao.setFav(key, id, state);
    }

    public final int getFav2(String key, long id) {
        return upAndFavCache.containsKey(id) ?
                upAndFavCache.get(id).getFav() :
                upAndFavDao.getFav(key, id);
    }

    /**
     * Records the id in memory first so isReaded can answer without a query, then persists it. If
     * the write fails, the memory entry stays.
     */
    public final void markReaded(String key, long id) {
        addReadKey(key, id);

        ReadedDBData data = new ReadedDBData();
        data.setKey(key);
        data.setNewsid(id);

        try {
            readedDao.createOrUpdate(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isReaded(String key, long id) {
        boolean ret = false;
        // Checks the memory set first. On a miss it counts matching rows in the read table and
        // caches a hit, so later calls skip the database. Misses are not cached, and a failed
        // query counts as unread.
        if (readKeys.containsKey(key) && readKeys.get(key).contains(id))
            ret = true;
        else {
            boolean isReaded = false;
            try {
                isReaded = readedDao.queryBuilder().where().eq("newsid", id).and().eq("key", key).countOf() > 0;
            } catch (Exception e) {
                e.printStackTrace();
                isReaded = false;
            }
            if (isReaded) {
                addReadKey(key, id);

                ret = true;
            } else {
                ret = false;
            }
        }

        return ret;
    }

    @Override
    public final void loadReadState(String key) {
        List<ReadedDBData> readedData = null;
        try {
            // Preloads every read id stored for this key into readKeys.
            readedData = readedDao.queryBuilder().where().eq("key", key).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!ListUtils.isEmpty(readedData)) {
            for (ReadedDBData data : readedData) {
                addReadKey(key, data.getNewsid());
            }
        }

        // The map is rebuilt on each call, so rows cached for a previously loaded key are dropped.
        // If a news id appears twice, the later row replaces the earlier one.
        upAndFavCache = new HashMap<>();
        List<UpAndFavDb> all = upAndFavDao.queruList(key);
        for (UpAndFavDb upAndFavDb : all) {
            upAndFavCache.put(upAndFavDb.getNewsId(), upAndFavDb);
        }
    }

    @Override
    public final void clearUpAndFav(String key) {
        try {
            // The in-memory map is cleared for every key, but database rows are deleted only for
            // this key and only where the id is below Integer.MAX_VALUE.
            upAndFavCache.clear();
            DeleteBuilder<UpAndFavDb, Long> builder = upAndFavDao.deleteBuilder();
            builder.where().lt("id", Integer.MAX_VALUE).and().eq("key", key);
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the set the first time a key is seen. Adding an id that is already present leaves
     * the set unchanged.
     */
    private void addReadKey(String key, long id) {
        if (readKeys.containsKey(key)) {
            readKeys.get(key).add(id);
        } else {
            HashSet<Long> set = new HashSet<>();
            set.add(id);
            readKeys.put(key, set);
        }
    }

}
