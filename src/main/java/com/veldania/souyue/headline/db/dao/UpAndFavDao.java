/*
 * Keeps per-news up, favourite and up-count values in UpAndFavDb rows identified by the pair of
 * key and newsId. Each setter looks up the first row for that pair, or makes a new one if none is
 * found. It then sets one field plus newsId and key and saves with createOrUpdate. Each getter
 * returns its field, or INVAILED_VALUE when no row is found. Exceptions are logged and swallowed,
 * so if a setter's lookup fails, a fresh object is saved.
 */
package com.veldania.souyue.headline.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.UpAndFavDb;
import com.veldania.souyue.headline.db.IBaseDao;

import java.util.List;

public class UpAndFavDao extends IBaseDao<UpAndFavDb, Long> {

	/**
	 * Sentinel returned by the getters when no row matches the key and newsId pair.
	 */
	public static final int INVAILED_VALUE = -1200;

	public UpAndFavDao(ConnectionSource connectionSource,
			Class<UpAndFavDb> dataClass) throws Exception {
		super(connectionSource, dataClass);

	}

	@Override
	public List<UpAndFavDb> queryList(UpAndFavDb element) {

		return null;
	}

	/**
	 * Returns every row stored under the key, or null on error.
	 */
	public List<UpAndFavDb> queruList(String key) {
		try {
			return queryBuilder().where().eq("key", key).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setUp(String key, long newsId, int up) {
		UpAndFavDb db = null;
		try {
			db = queryBuilder().where().eq("newsId", newsId).and()
					.eq("key", key).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (db == null)
			db = new UpAndFavDb();
		// Only the up field changes; fav and upCount keep their stored values, or an UpAndFavDb's
		// defaults when the row is new.
		db.setUp(up);
		db.setNewsId(newsId);
		db.setKey(key);
		try {
			// Updates the found row by its id; a newly made object is inserted.
			createOrUpdate(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getUp(String key, long newsId) {
		UpAndFavDb db = null;
		try {
			db = queryBuilder().where().eq("newsId", newsId).and()
					.eq("key", key).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: with no row for key "k" and newsId 42, this returns -1200.
		int up = db == null ? INVAILED_VALUE : db.getUp();
		return up;
	}

	public int getFav(String key, long newsId) {
		UpAndFavDb db = null;
		try {
			db = queryBuilder().where().eq("newsId", newsId).and()
					.eq("key", key).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int up = db == null ? INVAILED_VALUE : db.getFav();
		return up;
	}

	public void setFav(String key, long newsId, int fav) {
		UpAndFavDb db = null;
		try {
			db = queryBuilder().where().eq("newsId", newsId).and()
					.eq("key", key).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (db == null)
			db = new UpAndFavDb();
		// As in setUp, the other fields of an existing row are left as stored.
		db.setFav(fav);
		db.setNewsId(newsId);
		db.setKey(key);
		try {
			createOrUpdate(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setUpCount(String key, long newsId, int upCount) {
		UpAndFavDb db = null;
		try {
			db = queryBuilder().where().eq("newsId", newsId).and()
					.eq("key", key).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (db == null)
			db = new UpAndFavDb();
		db.setUpCount(upCount);
		db.setNewsId(newsId);
		db.setKey(key);
		try {
			createOrUpdate(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getUpCount(String key, long newsId) {
		UpAndFavDb db = null;
		try {
			db = queryBuilder().where().eq("newsId", newsId).and()
					.eq("key", key).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int up = db == null ? INVAILED_VALUE : db.getUpCount();
		return up;
	}
}
