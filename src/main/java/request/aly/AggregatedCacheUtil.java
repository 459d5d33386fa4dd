/*
 * Moves rows between the SQLite tables aggregated_cache, aggregated, system and limitedck, and
 * converts them to and from in-memory objects. insertAggregatedCache replaces the cache contents,
 * while insertAggregated and cacheToAggregatedTable append to aggregated and then empty the cache.
 * The read helpers group aggregated and system rows into per-key lists for upload. Most methods
 * catch SQLException, pass a message to ah_2.c and report failure with false, null or a listener
 * call instead of throwing. countRows is the shared guard that many of them call first.
 */
package request.aly;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import u.aly.ah_2;
import u.aly.av_2;
import u.aly.bj;
import u.aly.bq;
import u.aly.i_2;

public final class AggregatedCacheUtil {

	/**
	 * 清空表
	 */
	public static boolean cleanTable(SQLiteDatabase db, String tableName) {
		try {
			if (countRows(db, tableName) >= 0) {
				// Deletes every row but keeps the table; the result is false only when the SQL
				// throws.
				db.execSQL("delete from " + tableName);
			}
			return true;
		} catch (SQLException e) {
			ah_2.c("cleanTableData faild!" + e.toString());
		}
		return false;
	}

	/**
	 * 查看表中有多少行
	 */
	public static int countRows(SQLiteDatabase db, String tableName) {
		Cursor c = null;
		int rows = 0;
		try {
			// Counts by loading the whole table into a cursor; any exception, including a missing
			// table, yields 0 rather than an error.
			c = db.rawQuery("select * from " + tableName, null);
			rows = c.getCount();
		} catch (Exception e) {
			ah_2.c("count error " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return rows;
	}

	/**
	 * 插入数据到aggregated_cache表
	 */
	public static boolean insertAggregatedCache(SQLiteDatabase db,
			Collection<i_2> aggregatedDatas) {
		try {
			// The delete and all inserts share one transaction, so an SQLException that escapes
			// before setTransactionSuccessful makes endTransaction roll the whole batch back.
			db.beginTransaction();
			if (countRows(db, "aggregated_cache") > 0) {
				cleanTable(db, "aggregated_cache");
			}
			for (i_2 data : aggregatedDatas) {
				db.insert("aggregated_cache", null,
						toContentValues(data));
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			ah_2.c("insert to Aggregated cache table faild!");
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * 插入数据到aggregated表，然后清空aggregated_cache表
	 */
	public static boolean insertAggregated(bq listener,
			SQLiteDatabase db, Collection<i_2> aggregatedDatas) {
		try {
			db.beginTransaction();
			for (i_2 data : aggregatedDatas) {
				db.insert("aggregated", null,
						toContentValues(data));
			}
			db.setTransactionSuccessful();
			// Runs after setTransactionSuccessful but before endTransaction, so clearing the cache
			// commits together with the inserts.
			cleanTable(db, "aggregated_cache");
			listener.a("success", false);
		} catch (SQLException e) {
			ah_2.c("insert to Aggregated cache table faild!");
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * aggregatedCache表数据恢复到aggregated表
	 */
	public static boolean cacheToAggregatedTable(SQLiteDatabase db, bq listener) {
		try {
			db.beginTransaction();
			// An empty or unreadable cache sends "faild" to the listener and returns false; the
			// finally block still ends the transaction.
			if (countRows(db, "aggregated_cache") <= 0) {
				listener.a("faild", false);
				return false;
			} else {
				// Copies all six columns in one statement, and the cache is then emptied inside
				// the same transaction.
				db.execSQL("insert into "
						+ "aggregated"
						+ "(key, count, value, totalTimestamp, timeWindowNum, label)"
						+ " select key, count, value, totalTimestamp, timeWindowNum, label from "
						+ "aggregated_cache");
				db.setTransactionSuccessful();
				cleanTable(db, "aggregated_cache");
				listener.a("success", false);
			}
		} catch (SQLException ex) {
			// On SQL failure the listener is called with false instead of a status string.
			listener.a(false, false);
			ah_2.c("cacheToAggregatedTable happen " + ex.toString());
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * Maps an i_2 to the six columns shared by aggregated and aggregated_cache; cacheToMemory
	 * reads the same column names back.
	 */
	private static ContentValues toContentValues(i_2 data) {
		ContentValues values = new ContentValues();
		values.put("key", data.a());
		values.put("label", data.c());
		values.put("count", data.g());
		values.put("value", data.f());
		values.put("totalTimestamp", data.e());
		values.put("timeWindowNum", data.h());

		return values;
	}

	/**
	 * 将缓存表中的数据恢复到内存
	 */
	public static boolean cacheToMemory(SQLiteDatabase db,
			bq listener) {
		Cursor c = null;
		try {
			// Keyed by the key column after bj.a, so when several cache rows share a key, the last
			// one read wins.
			Map<String, i_2> aggregatedData = new HashMap<String, i_2>();
			c = db.rawQuery("select * from " + "aggregated_cache",
					null);
			while (c.moveToNext()) {
				i_2 aggData = new i_2();
				aggData.a(bj.a(c.getString(c.getColumnIndex("key"))));
				aggData.b(bj.a(c.getString(c.getColumnIndex("label"))));
				aggData.c(c.getInt(c.getColumnIndex("count")));
				aggData.b(c.getInt(c.getColumnIndex("value")));
				aggData.b(c.getString(c.getColumnIndex("timeWindowNum")));
				// totalTimestamp is read as text and parsed; a non-numeric value raises
				// NumberFormatException, which propagates to the caller after the cursor is
				// closed.
				aggData.a(Long.parseLong(c.getString(c
						.getColumnIndex("totalTimestamp"))));
				aggregatedData.put(
						bj.a(c.getString(c.getColumnIndex("key"))),
						aggData);
			}
			// Only a non-empty map reaches the listener; an empty cache yields the "faild" call
			// and false.
			if (aggregatedData.size() > 0) {
				listener.a(aggregatedData, false);
			} else {
				listener.a("faild", false);
				return false;
			}
		} catch (SQLException ex) {
			listener.a(false, false);
			ah_2.c("cacheToMemory happen " + ex.toString());
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return true;
	}

	/**
	 * 从缓存表取出最后一条记录的timeWindowNum，缓存表为空时返回"0"
	 */
	public static String queryLastTimeWindowNumFromCache(SQLiteDatabase db) {
		Cursor c = null;
		String lastime = null;
		try {
			db.beginTransaction();
			// An empty cache short-circuits to "0" without a query; otherwise the last row in
			// cursor order supplies timeWindowNum.
			if (countRows(db, "aggregated_cache") > 0) {
				c = db.rawQuery("select * from "
						+ "aggregated_cache", null);
				if (c.moveToLast()) {
					lastime = c.getString(c.getColumnIndex("timeWindowNum"));
				}
				db.setTransactionSuccessful();
			} else {
				lastime = "0";
			}
			return lastime;
		} catch (SQLException e) {
			ah_2.c("queryLastTimeWindowNumFromCache error " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
			db.endTransaction();
		}

		// Reached only after an SQLException, so lastime is null unless it had been set before the
		// failure.
		return lastime;
	}

	/**
	 * 从aggregated表中读取全部数据，用于上传
	 */
	public static Map<String, List<av_2.e_2>> readAllAggregatedDataForUpload(
			SQLiteDatabase db) {
		Cursor c = null;
		try {
			// An empty table returns null rather than an empty map, so callers must treat null as
			// no data as well as an error.
			if (countRows(db, "aggregated") > 0) {
				Map<String, List<av_2.e_2>> aggDataMap = new HashMap<String, List<av_2.e_2>>();
				c = db.rawQuery(
						"select * from " + "aggregated",
						null);
				String keyTmp = null;
				List<av_2.e_2> aggDataTmp = null;
				while (c.moveToNext()) {
					keyTmp = c.getString(c.getColumnIndex("key"));
					// Rows with the same key accumulate into one list in cursor order; the remove
					// and put pair re-inserts that same list.
					if (aggDataMap.containsKey(keyTmp)) {
						aggDataTmp = aggDataMap.get(keyTmp);
						aggDataMap.remove(keyTmp);
					} else {
						aggDataTmp = new ArrayList<av_2.e_2>();
					}
					av_2.e_2 agg = new av_2.e_2();
					agg.e = bj.a(c.getString(c
							.getColumnIndex("label")));
					agg.a = c.getLong(c
							.getColumnIndex("value"));
					agg.b = c.getLong(c
							.getColumnIndex("totalTimestamp"));
					// timeWindowNum is parsed from text, and count is read as a long and narrowed
					// to int.
					agg.c = Integer.parseInt(c.getString(c
							.getColumnIndex("timeWindowNum")));
					agg.d = (int) c.getLong(c.getColumnIndex("count"));
					aggDataTmp.add(agg);
					aggDataMap.put(keyTmp, aggDataTmp);
				}
				return aggDataMap;
			}
		} catch (SQLException e) {
			ah_2.c("readAllAggregatedDataForUpload error " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return null;
	}

	/**
	 * 从system表中读取全部数据，用于上传
	 */
	public static Map<String, List<av_2.f_2>> readAllSystemDataForUpload(
			bq listener, final SQLiteDatabase db) {
		Cursor c = null;
		try {
			// Unlike the aggregated reader, an empty system table yields an empty map; null comes
			// back only after an SQLException, which also sends "faild" to the listener.
			Map<String, List<av_2.f_2>> sysDataMap = new HashMap<String, List<av_2.f_2>>();
			if (countRows(db, "system") > 0) {
				c = db.rawQuery(
						"select * from " + "system", null);
				String keyTmp = null;
				List<av_2.f_2> sysTmp = null;
				while (c.moveToNext()) {
					keyTmp = c.getString(c.getColumnIndex("key"));
					if (sysDataMap.containsKey(keyTmp)) {
						sysTmp = sysDataMap.get(keyTmp);
						sysDataMap.remove(keyTmp);
					} else {
						sysTmp = new ArrayList<av_2.f_2>();
					}
					av_2.f_2 sysData = new av_2.f_2();
					sysData.b = c.getLong(c
							.getColumnIndex("timeStamp"));
					sysData.a = (int) c.getLong(c.getColumnIndex("count"));
					sysTmp.add(sysData);
					sysDataMap.put(keyTmp, sysTmp);
				}
			}
			return sysDataMap;
		} catch (SQLException e) {
			listener.a("faild", false);
			ah_2.c("readAllSystemDataForUpload error " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/**
	 * 从limitedck表读取全部ck
	 */
	public static List<String> loadLimitCKFromDB(
			SQLiteDatabase db) {
		Cursor c = null;
		try {
			// Returns null for an empty table or on error; otherwise every ck value in cursor
			// order, duplicates included.
			if (countRows(db, "limitedck") > 0) {
				c = db.rawQuery(
						"select * from " + "limitedck",
						null);
				List<String> limitedck = new ArrayList<String>();
				while (c.moveToNext()) {
					limitedck.add(c.getString(c.getColumnIndex("ck")));
				}
				return limitedck;
			}
		} catch (SQLException e) {
			ah_2.c("loadLimitCKFromDB error " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}
}
