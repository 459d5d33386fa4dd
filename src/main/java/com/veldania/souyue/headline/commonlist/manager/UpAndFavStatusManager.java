/*
 * Stores per-news like and favourite flags in a local table, one row per key and newsId pair,
 * through a single shared instance. Each setter looks the row up, creates it when missing and
 * changes only its own flag, so setting a like leaves a stored favourite untouched. The getters
 * return null when no row exists.
 */
package com.veldania.souyue.headline.commonlist.manager;

import com.veldania.souyue.headline.commonlist.model.listmodel.db.UpAndFavDb;
import com.veldania.souyue.headline.db.DBAdapter;
import com.veldania.souyue.headline.db.dao.UpAndFavDao;

import java.sql.SQLException;

/**
 * 同步赞和收藏状态
 */
public class UpAndFavStatusManager {

    private static UpAndFavStatusManager ourInstance = new UpAndFavStatusManager();

    public static UpAndFavStatusManager getInstance() {
        return ourInstance;
    }

    private UpAndFavStatusManager() {
    }

    /**
     * Built with the single instance when the class is first used, so DBAdapter.instance() must be
     * usable by then.
     */
    private final UpAndFavDao mDao = DBAdapter.instance().getUpAndFavDao();

    /**
     * 设置是否收藏过
     */
    public  void setFav(String key, long newsId, int hasFav){
        UpAndFavDb upAndFavDb = null;
        try {
            // A SQLException is only logged and leaves upAndFavDb null, so the setter then builds
            // a new row for the pair.
            upAndFavDb = mDao.queryBuilder().where().eq("key", key).and().eq("newsId", newsId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(upAndFavDb == null){
            upAndFavDb = new UpAndFavDb();
            upAndFavDb.setKey(key);
            upAndFavDb.setNewsId(newsId);
        }
        // On a new row the other flag keeps its default until its own setter runs; createOrUpdate
        // writes both new and existing rows.
        upAndFavDb.setFav(hasFav);
        try {
            mDao.createOrUpdate(upAndFavDb);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否赞过
     */
    public void setUp(String key,long newsId,int up){
        UpAndFavDb upAndFavDb = null;
        try {
            upAndFavDb = mDao.queryBuilder().where().eq("key", key).and().eq("newsId", newsId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(upAndFavDb == null){
            upAndFavDb = new UpAndFavDb();
            upAndFavDb.setKey(key);
            upAndFavDb.setNewsId(newsId);
        }
        upAndFavDb.setUp(up);
        try {
            mDao.createOrUpdate(upAndFavDb);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取某条新闻的是否赞过
     */
    public Integer getUp(String key,long newsId){
        UpAndFavDb upAndFavDb = null;
        try {
            upAndFavDb = mDao.queryBuilder().where().eq("key", key).and().eq("newsId", newsId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null means no row or a failed query, so callers can tell a never-set flag from a stored
        // value such as 0.
        if (upAndFavDb == null) return null;
        return  upAndFavDb.getUp();
    }

    /**
     * 获取某条新闻的是否收藏过
     */
    public Integer getFav(String key,long newsId){
        UpAndFavDb upAndFavDb = null;
        try {
            upAndFavDb = mDao.queryBuilder().where().eq("key", key).and().eq("newsId", newsId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (upAndFavDb == null) return null;
        return  upAndFavDb.getFav();
    }


}
