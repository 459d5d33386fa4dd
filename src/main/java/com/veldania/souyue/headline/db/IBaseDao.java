package com.veldania.souyue.headline.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.veldania.souyue.headline.common.module.DontObfuscateInterface;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * if create A  dao  the A dao should extends
 *       BaseDaoImpl<TBean,PrimaryKey>
 */

public abstract class IBaseDao<T,ID> extends BaseDaoImpl<T, ID> implements DontObfuscateInterface{

	private static final String LOG_TAG = IBaseDao.class.getName();

	/**
	 * Base for the app's DAOs. Its wrappers turn SQLException into null or -1 instead of throwing.
	 */
	public IBaseDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * query a T Instance from data Base, null on failure
	 */

	public T queryById(ID id) {
		try {
			// queryForId also yields null when no row matches, so null can mean either missing or
			// failed.
			return queryForId(id);
		} catch (SQLException e) {
			
		}
		return null;
	}
	
	/**
	 * prepare to u dont AlternateId, query from DB By u object passed
	 */
	public abstract List<T> queryList( T element);

	/**
	 * delete data By primaryColumnId, -1 on failure
	 */
	public int deleteForId(ID id) {

		try {
			// Returns the number of rows removed, which is 0 when the id is absent.
			return deleteById(id);
		} catch (SQLException e) {
			
		}
		return -1;
	}

	/**
	 * add data, -1 on failure
	 */
	public int add(T element) {
		try {
			return create(element);
		} catch (SQLException e) {
			
		}
		return -1;
	}

	/**
	 * add data if there is no same PrimaryId in DB;
	 * 0 if it already exists, -1 on null or failure
	 */
	public int addIfNotExist(T element) {
		int result = -1;
		if (element != null) {
			try {
				// Looks up by the element's id field. Returns 0 if that row exists and leaves it
				// unchanged; otherwise returns create's row count.
				result = queryForSameId(element) == null ? create(element) : 0;
			} catch (SQLException e) {
				
			}
		}
		return result;
	}

	/**
	 * add List of Data in one batch
	 */
	public boolean addList(final List<T> datas) {


		try {
			// createOrUpdate means rows whose id already exists are updated, not duplicated.
			Callable<Boolean> actions = new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					
					
					for (T data : datas) {
						createOrUpdate(data);
					}
					return true;
				}
			};
			// All rows go through one batch call. Any SQLException from the batch gives false.
			return (boolean) callBatchTasks(actions);
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		
		return false;
	}
}
