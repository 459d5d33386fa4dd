/*
 * Stores channel rows split by userType: the query and delete methods treat 1 as the user's own
 * list and 2 as the recommended list. Items are matched by srpId plus keyword, so
 * deleteChannelItem first looks up the stored row and then deletes by that row's id. List inserts
 * run inside callBatchTasks, and each item goes through createOrUpdate. Most failures are logged
 * and turned into false, null or an empty list.
 */
package com.veldania.souyue.headline.db.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.veldania.souyue.headline.db.IBaseDao;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * save user 's channel list
 */

public class ChannelDao extends IBaseDao<ChannelItem,Integer> {

	private static final String TAG = "ChannelDao";

	public ChannelDao(ConnectionSource connectionSource,
			Class<ChannelItem> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	@Override
	public List<ChannelItem> queryList(ChannelItem element) {
		
		// Always returns null; channel lookups use the specific query methods below.
		return null;
	}

	/**
	 * @return user's channel list
	 */
	public List<ChannelItem> getUserChannelItemList() {

		QueryBuilder<ChannelItem, Integer> queryBuilder = queryBuilder();

		List<ChannelItem> result = null;
		try {
			queryBuilder.where().eq("userType", 1);
			result = queryBuilder.query();
		} catch (SQLException e) {

			e.printStackTrace();
			// On a query failure callers get an empty list instead of null.
			result = new ArrayList<>();

		}
		return result;
	}

	/**
	 * @return recommended channel list
	 */
	public List<ChannelItem> getRecommendChannelItemList() {

		QueryBuilder<ChannelItem, Integer> queryBuilder = queryBuilder();

		List<ChannelItem> result = null;
		try {
			queryBuilder.where().eq("userType", 2);
			result = queryBuilder.query();
		} catch (SQLException e) {

			e.printStackTrace();
			result = new ArrayList<>();

		}
		return result;
	}

	public boolean insertChannelItem(ChannelItem channelItem) {
		boolean result = false;
		try {
			// Inserts a new row, or updates the stored row when the item's id already exists.
			createOrUpdate(channelItem);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Delete from database according to the ID field of the stored item
	 * with the same srpId and keyword
	 */
	public boolean deleteChannelItem(ChannelItem channelItem) {
		boolean result = false;

		try {

			// The passed item's own id is not used; the stored row found by srpId and keyword
			// supplies the id to delete.
			ChannelItem getFromeDB = getChannelItem(channelItem);

			if (getFromeDB != null) {

				// deleteById returns the number of rows removed, so result stays false when
				// nothing was deleted.
				if (deleteById(getFromeDB.id) > 0)
					result = true;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}

	public ChannelItem getChannelItem(ChannelItem channelItem) {
		QueryBuilder<ChannelItem, Integer> queryBuilder = queryBuilder();
		ChannelItem result = null;

		try {
			queryBuilder.where().eq("srpId", channelItem.getSrpId()).and()
					.eq("keyword", channelItem.getKeyword());
			result = queryBuilder.queryForFirst();

		} catch (SQLException e) {

			e.printStackTrace();
		}

		return result;
	}

	/**
	 * @return 事务回滚 不会触发 try catch ，导致直接插入所有 如何回滚
	 */
	public boolean insertChannelItemList(final List<ChannelItem> channelItemList) {
		boolean result = false;

		try {

			Callable<Boolean> actions = new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {

					for (ChannelItem channelItem : channelItemList) {
						// insertChannelItem catches its own SQLException, so a failing item does
						// not stop the loop, and the batch still returns true.
						insertChannelItem(channelItem);
					}

					return true;
				}
			};
			return (boolean) callBatchTasks(actions);

		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * delete the local user Channel List
	 */
	public boolean deleteUserChannelList() {
		DeleteBuilder<ChannelItem, Integer> builder = deleteBuilder();

		// Starts true so that deleting zero rows still counts as success; only an exception makes
		// it false.
		boolean isSuccess = true;

		try {
			builder.where().eq("userType", 1);
			builder.delete();
		} catch (SQLException e) {
			isSuccess = false;
			e.printStackTrace();
		}

		return isSuccess;
	}

	/**
	 * Same srpId and keyword lookup as getChannelItem; returns the stored item or null.
	 */
	public ChannelItem isExitInDb(ChannelItem channelItem) {
		QueryBuilder<ChannelItem, Integer> queryBuilder = queryBuilder();
		ChannelItem channel = null;
		try {

			queryBuilder.where().eq("srpId", channelItem.getSrpId()).and()
					.eq("keyword", channelItem.getKeyword());

			channel = queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();

		}

		return channel;
	}

	/**
	 * delete the recommend Channel List
	 */
	public boolean deleteRecommendChannelList() {
		DeleteBuilder<ChannelItem, Integer> builder = deleteBuilder();

		boolean isSuccess = true;

		try {
			builder.where().eq("userType", 2);
			builder.delete();
		} catch (SQLException e) {
			isSuccess = false;
			e.printStackTrace();
		}

		return isSuccess;
	}


	/**
	 * @return 该频道是否被订阅 
	 */
	
	public boolean hasSubbed(String srpId) {

		
		// Subscribed means a row with this srpId and userType 1 exists; a query error reports
		// false.
		boolean isSubed = true;
		QueryBuilder<ChannelItem, Integer> queryBuilder = queryBuilder();

		try {
			ChannelItem channelItem= queryBuilder.where().eq("srpId", srpId).and()
					.eq("userType", 1).queryForFirst();
			if(channelItem==null)
				isSubed=false;

		} catch (SQLException e) {
			isSubed=false;
			e.printStackTrace();
		}

		return isSubed;

	}

}
