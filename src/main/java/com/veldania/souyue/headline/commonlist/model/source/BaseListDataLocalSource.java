/*
 * Caches list items per list key in a local database through ORMLite DAOs and rebuilds them from
 * stored JSON with a Gson that uses BaseListDataDeserializer. getCachedDataAsync pages backwards
 * by newsid and marks each item with read, up, favorite and up-count state. Read ids sit in a
 * per-key in-memory set in front of the read table, and up/fav rows sit in a map by news id.
 * initHasReadCache must run before getCachedDataAsync or the up/fav getters, because it creates
 * the map those getters read. Setters write through to the database.
 */
package com.veldania.souyue.headline.commonlist.model.source;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListDataDeserializer;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.DBList;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.ReadedDBData;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.UpAndFavDb;
import app.check.ListUtils;
import com.veldania.souyue.headline.db.DBAdapter;
import com.veldania.souyue.headline.db.dao.DbListDao;
import com.veldania.souyue.headline.db.dao.DbReadedDao;
import com.veldania.souyue.headline.db.dao.UpAndFavDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * <p>数据的缓存</p>
 */

public class BaseListDataLocalSource<T> implements BaseListDataSourceIf<T> {

    private Gson mGson;
    private final DbListDao mCacheNewsDbDao;
    private final  DbReadedDao mReadedNewsDao;
    private final UpAndFavDao mupAndFavDbs;
    /**
     * Up/fav rows of the key last passed to initHasReadCache, by news id; null until that call.
     */
    private HashMap<Long,UpAndFavDb> upAndFavDbs;
    /**
     * Read news ids per list key; entries are only added, by setHasRead, isHasRead hits and
     * initHasReadCache.
     */
    private HashMap<String,HashSet<Long>> mhasReads = new HashMap<>();
    public BaseListDataLocalSource() {
        GsonBuilder gb = new GsonBuilder();
        // Makes every fromJson call on BaseListData in getCachedDataAsync go through
        // BaseListDataDeserializer.
        gb.registerTypeAdapter(BaseListData.class, new BaseListDataDeserializer());
        mGson = gb.create();
        mCacheNewsDbDao = DBAdapter.instance().getCacheNewsDbDao();
        mReadedNewsDao = DBAdapter.instance().getReadedNewsDao();
        mupAndFavDbs = DBAdapter.instance().getUpAndFavDao();

    }

    @Override
    public boolean isIncrementUpdate(T key) {
        return false;
    }

    @Override
    public void onDestroyed() {

    }

    @Override
    public Observable<List<BaseListData>> getCachedDataAsync(final String key ,final long startId, final int count) {
        // A null key is queried as the empty string.
        final String finalKey = key == null ? "":key;
        return Observable.just(mCacheNewsDbDao).map(new Func1<DbListDao, List<DBList>>() {
            @Override
            public List<DBList> call(DbListDao dbLists) {
                try {
                    // Rows for this key with newsid below startId, newest first, at most count;
                    // Long.MAX_VALUE as startId gives the first page, and the smallest newsid of a
                    // page is the startId for the next one.
                    return dbLists.queryBuilder().limit((long) count).orderBy("newsid", false).where().eq("key", finalKey).and().lt("newsid",startId).query();
                } catch (SQLException e) {
                    // Wrapping the SQLException lets it reach the subscriber's onError through
                    // map.
                    throw new RuntimeException(e);
                }
            }
        }).map(new Func1<List<DBList>, List<BaseListData>>() {
            @Override
            public List<BaseListData> call(List<DBList> dbLists) {
                List<BaseListData> retus = new ArrayList<>(dbLists.size());
                for (DBList innerBean: dbLists) {
                    String json = innerBean.getJson();
                    // Rows with empty JSON are skipped, so fewer than count items can come back.
                    if (!TextUtils.isEmpty(json)){
                        BaseListData item = mGson.fromJson(json, new TypeToken<BaseListData>() {}.getType());
                        // The raw JSON is kept on the item so saveDataToDB can store it again.
                        item.setJsonResource(innerBean.getJson());
                        boolean hasRead = isHasRead(finalKey,item.getId());
                        int up = getUpState(finalKey,item.getId());
                        int fav = getFavState(finalKey,item.getId());
                        int upCount = getUpCount(finalKey,item.getId());

                        // When a getter returns -1200, the value parsed from the JSON is left in
                        // place.
                        if(fav!=-1200){
                            item.getFootView().setIsFavorator(fav);
                        }
                        if(up!=-1200){
                            item.getFootView().setIsUp(up);
                        }
                        if(upCount!=-1200){
                            item.getFootView().setUpCount(upCount);
                        }
                        item.setHasRead(hasRead);
                        retus.add(item);
                    }
                }

                // The query limit already caps the rows at count, so this keeps the whole list;
                // with count 20 and 15 usable rows, all 15 are returned.
                return retus.subList(0, count > retus.size() ? retus.size() : count);
            }
        });
    }

    @Override
    public void saveDataToDB(String key, List<BaseListData> datas) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                BaseListData data = datas.get(i);
                DBList dbList = new DBList();
                try {
                    // If this lookup throws, dbList keeps the fresh object made above, and a new
                    // row is written.
                    dbList = mCacheNewsDbDao.queryBuilder().where().eq("newsid", data.getId()).and().eq("key",key).queryForFirst();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if(dbList==null){
                    dbList  = new DBList();
                }
                dbList.setNewsid(data.getId());
                dbList.setKey(key);
                dbList.setJson(data.getJsonResource());
                try {
                    mCacheNewsDbDao.createOrUpdate(dbList);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Updates the cached row only if this id is already in the map, then writes the count to the
     * database.
     */
    public void setUpCount(String key,long id,int count){
        putInUpCountCache(id,count);
        mupAndFavDbs.setUpCount(key,id,count);
    }


    public int getUpCount(String key,long id){
        // The map is looked up by id alone, since it holds only the rows of the key given to
        // initHasReadCache; ids missing from it are read from the database.
        return  upAndFavDbs.containsKey(id) ? upAndFavDbs.get(id).getUpCount() : mupAndFavDbs.getUpCount(key,id);
    }


    public void setUpState(String key,long id,int state){
        putInUpCache(id,state);
        mupAndFavDbs.setUp(key,id,state);
    }


    public int getUpState(String key,long id){
        return  upAndFavDbs.containsKey(id) ? upAndFavDbs.get(id).getUp() : mupAndFavDbs.getUp(key,id);
    }

    public void setFavState(String key,long id,int state){
        putInFavCache(id,state);
        mupAndFavDbs.setFav(key,id,state);
    }

    public int getFavState(String key,long id){
        return upAndFavDbs.containsKey(id) ? upAndFavDbs.get(id).getFav() : mupAndFavDbs.getFav(key,id);
    }


    /**
     * Empties the whole map, whatever the key, then deletes the stored rows for key whose id is
     * below Integer.MAX_VALUE.
     */
    public void clearUpAndFavCache(String key){
        try {
            // The map is left empty rather than null, so later getters fall through to the
            // database.
            upAndFavDbs.clear();
            DeleteBuilder<UpAndFavDb,Long> upAndFavDbLongDeleteBuilder = mupAndFavDbs.deleteBuilder();
            upAndFavDbLongDeleteBuilder.where().lt("id",Integer.MAX_VALUE).and().eq("key",key);
            upAndFavDbLongDeleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the id read in memory first, so a failed database write is only printed and the item
     * still shows as read in this session.
     */
    @Override
    public void setHasRead(String key,long id) {
        putInCache(key,id);
        ReadedDBData da = new ReadedDBData();
        da.setKey(key);da.setNewsid(id);
        try {
            mReadedNewsDao.createOrUpdate(da);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * A memory hit returns without a query. On a miss the table is counted, and a found row is
     * cached so the next call skips the database; a SQLException counts as unread.
     */
    @Override
    public boolean isHasRead(String key,long id) {
        boolean b =false;
        if(mhasReads.containsKey(key)){
            HashSet<Long> longs = mhasReads.get(key);
            if(longs.contains(id)){
                return  true;
            }
        }
        try {
            b =    mReadedNewsDao.queryBuilder().where().eq("newsid", id).and().eq("key", key).countOf() > 0;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(b)putInCache(key,id);
        return b;
    }



    @Override
    public void initHasReadCache(String key) {
        List<ReadedDBData> all = null;
        try {
            all = mReadedNewsDao.queryBuilder().where().eq("key",key).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(!ListUtils.isEmpty(all)){
            for (ReadedDBData data : all) {
                putInCache(key,data.getNewsid());
            }
        }
        upAndFavDbs = new HashMap<>();
        List<UpAndFavDb> cached = mupAndFavDbs.queruList(key);
        for (UpAndFavDb db : cached) {
            upAndFavDbs.put(db.getNewsId(),db);
        }
    }

    @Override
    public void clearunRealCache(String key) {
        clearUpAndFavCache(key);
    }


    /**
     * Ids not in the map are ignored here; their getters read the database, which the caller's
     * setter has just written.
     */
    private  void putInFavCache(long id,int favstate){
        if (upAndFavDbs != null) {
            if (upAndFavDbs.containsKey(id)) {
                UpAndFavDb upAndFavDb = upAndFavDbs.get(id);
                upAndFavDb.setFav(favstate);
            }
        }
    }

    private  void putInUpCache(long id,int upState){
        if (upAndFavDbs != null) {
            if (upAndFavDbs.containsKey(id)) {
                UpAndFavDb upAndFavDb = upAndFavDbs.get(id);
                upAndFavDb.setUp(upState);
            }
        }
    }

    private  void putInUpCountCache(long id,int upCount){
        if (upAndFavDbs != null) {
            if (upAndFavDbs.containsKey(id)) {
                UpAndFavDb upAndFavDb = upAndFavDbs.get(id);
                upAndFavDb.setUpCount(upCount);
            }
        }
    }


    /**
     * The first id for a key creates its set.
     */
    private void putInCache(String key,long id){
        if(mhasReads.containsKey(key)){
            mhasReads.get(key).add(id);
        }else{
            HashSet<Long> longs = new HashSet<>();
            longs.add(id);
            mhasReads.put(key,longs);

        }
    }

}
