/*
 * Gives the ReadedDBData table, with Integer ids, the inherited IBaseDao operations; queryList
 * always returns null instead of querying.
 */
package com.veldania.souyue.headline.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.ReadedDBData;
import com.veldania.souyue.headline.db.IBaseDao;

import java.sql.SQLException;
import java.util.List;

public class DbReadedDao extends IBaseDao<ReadedDBData,Integer> {

	
	public DbReadedDao(ConnectionSource connectionSource,
			Class<ReadedDBData> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	@Override
    public List<ReadedDBData> queryList(ReadedDBData element) {
	   
        return null;
    }

}
