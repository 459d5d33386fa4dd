/*
 * Gives the DBList table, with Integer ids, the inherited IBaseDao operations; queryList always
 * returns null.
 */
package com.veldania.souyue.headline.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.DBList;
import com.veldania.souyue.headline.db.IBaseDao;

import java.sql.SQLException;
import java.util.List;

public class DbListDao extends IBaseDao<DBList,Integer> {

	
	public DbListDao(ConnectionSource connectionSource,
			Class<DBList> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	@Override
	public List<DBList> queryList(DBList element) {
		return null;
	}
}
