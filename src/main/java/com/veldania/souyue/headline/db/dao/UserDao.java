/*
 * Stores User rows and picks out particular users: by userId for deletion, the first with userType
 * "0" as the guest, and the one with the latest lastLogin value. getLastLogin first runs
 * getDBsize, which queries all users ordered by userId descending and discards the result. Write
 * methods report success as a boolean and log any SQLException.
 */
package com.veldania.souyue.headline.db.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.veldania.souyue.headline.db.IBaseDao;
import com.veldania.souyue.headline.manager.user.User;

import java.sql.SQLException;
import java.util.List;

/**
 * @todo 用户保存所有保存过的用户, 如果仅保存一个用户 请修改 getLastLogin 方法
 * 
 */

public class UserDao extends IBaseDao<User,Integer> {

	private static final String TAG_LAST_LOGIN = "lastLogin";
	private static final String TAG_ID = "userId";

	public UserDao(ConnectionSource connectionSource, Class<User> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);

	}
	
	@Override
	public List<User> queryList(User element) {
		
		return null;
	}


	/**
	 * Deletes every row whose userId column matches, not by primary key; returns true only if at
	 * least one row was removed.
	 */
	public boolean deleteById(User user) {

		boolean result = false;

		DeleteBuilder<User, Integer> userbuilder = deleteBuilder();

		try {
			userbuilder.where().eq(TAG_ID, user.getUserId());

			if (userbuilder.delete() > 0) {
				result = true;
			}

		} catch (SQLException e) {

			e.printStackTrace();
		}

		return result;
	}

	public boolean deleteAllUser() {
		boolean result = false;

		try {
			// Loads all rows and then deletes that collection, in two separate statements.
			delete(queryForAll());
			result = true;
		} catch (SQLException e) {
			
			e.printStackTrace();
		}

		return result;

	}

	public boolean addOrUpdate(User user) {

		boolean result = false;

		try {

			createOrUpdate(user);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}

	public User getGuest() {

		QueryBuilder<User, Integer> queryBuilder = queryBuilder();

		User user = null;

		try {
			// userType is compared with the string "0".
			queryBuilder.where().eq("userType", "0");
			user = queryBuilder.queryForFirst();

		} catch (SQLException e) {

			e.printStackTrace();
		}

		return user;

	}

	/**
	 * 关闭 如果保存所有已经登陆过的用户信息，请开启此方法
	 */
	private void getDBsize() {
		
		QueryBuilder<User, Integer> queryBuilder = queryBuilder();
		List<User>  users;
		try {
			 queryBuilder.orderBy(TAG_ID, false);
			 users = queryBuilder.query();
			 
			
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		
		
	}

	/**
	 * 根据上次登录时间获取用户
	 */
	public User getLastLogin() {

		// Its query result is discarded, so it adds a query but has no effect on the user
		// returned.
		getDBsize();
		QueryBuilder<User, Integer> queryBuilder = queryBuilder();

		User user = null;

		try {
			// Descending lastLogin order puts the most recent login first; an empty table gives
			// null.
			queryBuilder.orderBy(TAG_LAST_LOGIN, false);
			user = queryBuilder.queryForFirst();
		} catch (SQLException e) {

			e.printStackTrace();
		}

		return user;

	}

}
