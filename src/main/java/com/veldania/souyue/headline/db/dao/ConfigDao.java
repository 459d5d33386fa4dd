/*
 * Persists ConfigModel rows with Long ids. queryList returns the rows whose userId equals the
 * given config's, or null if the query throws. save inserts or updates a row by id and logs
 * failures.
 */
package com.veldania.souyue.headline.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.veldania.souyue.headline.db.IBaseDao;
import com.veldania.souyue.headline.manager.config.ConfigModel;

import java.sql.SQLException;
import java.util.List;

public class ConfigDao extends IBaseDao<ConfigModel,Long> {


	public ConfigDao(ConnectionSource connectionSource,
			Class<ConfigModel> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	

	@Override
    public List<ConfigModel> queryList(ConfigModel config) {
	    List<ConfigModel> result=null;
	    try {
            // Any exception, including one raised by a null config, is swallowed and yields null.
            result= queryBuilder().where().eq("userId", config.getUserId()).query();
        } catch (Exception e) {
            
        }
	    
        return result;
    }



	public void save(ConfigModel config) {
		try {
			createOrUpdate(config);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
