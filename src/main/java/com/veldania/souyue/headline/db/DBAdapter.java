/*
 * Holds one process-wide ORMLite helper and a writable database connection, and hands out typed
 * DAOs for the app's tables. instance() builds the adapter lazily under the class lock. The
 * constructor takes the helper from OpenHelperManager for the application context and wraps the
 * helper's writable database. close() releases the helper, closes the connection and clears the
 * static instance, so the next instance() call opens everything again. Each DAO getter casts the
 * helper's DAO for one entity class and returns null if the lookup throws SQLException.
 */
package com.veldania.souyue.headline.db;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.common.module.DontObfuscateInterface;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.DBList;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.ReadedDBData;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.UpAndFavDb;
import com.veldania.souyue.headline.db.dao.ChannelDao;
import com.veldania.souyue.headline.db.dao.ConfigDao;
import com.veldania.souyue.headline.db.dao.DbListDao;
import com.veldania.souyue.headline.db.dao.DbReadedDao;
import com.veldania.souyue.headline.db.dao.UpAndFavDao;
import com.veldania.souyue.headline.db.dao.UserDao;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.manager.config.ConfigModel;
import com.veldania.souyue.headline.manager.user.User;

import java.sql.SQLException;

public class DBAdapter implements DontObfuscateInterface{
    
    
	private static DBAdapter instance;

	private AndroidDatabaseConnection mConnection;
	private DBHelper mDbHelper;
	private static final String LOG_TAG = DBAdapter.class.getSimpleName();


	protected DBAdapter ()   {
	    mDbHelper = OpenHelperManager.getHelper(MyApplication.getApp(), DBHelper.class);
	    // true makes the wrapped connection read-write.
	    mConnection = new AndroidDatabaseConnection(mDbHelper.getWritableDatabase(), true);

		

	}

	public  static synchronized DBAdapter instance(){
		if(instance==null)
			instance= new DBAdapter();

		return instance;
	}

    public  AndroidDatabaseConnection  getConnection(){
	    // After close() this adapter's connection is null, so the call falls back to the
	    // singleton, which instance() recreates.
	    if(mConnection==null)
	        return instance().mConnection;

	    return mConnection;
	}

	public void close(){
		
		// Keyed on the helper, so a second close() on the same adapter does nothing.
		if(mDbHelper != null){
		// Balances the getHelper call in the constructor, lowering OpenHelperManager's usage
		// count.
		OpenHelperManager.releaseHelper();
		mConnection.closeQuietly();
		mConnection=null;
		mDbHelper = null;
		instance = null;
	    }
	}
	
	public ChannelDao getChannelDao(){
        ChannelDao channelDao = null;
        try {
            // This cast holds only if the helper's DAO for ChannelItem is a ChannelDao; a
            // ClassCastException is not caught here, and the same applies to the getters below.
            channelDao = (ChannelDao) mDbHelper
                    .getDao(ChannelItem.class);
        } catch (SQLException e) {
        }
        return channelDao;
    }
	
	public UserDao getUserDao(){
        UserDao userDao = null;
        try {
            userDao = (UserDao) mDbHelper
                    .getDao(User.class);
        } catch (SQLException e) {
        }
        return userDao;
    }
	
	public ConfigDao getConfigDao(){
        ConfigDao configDao = null;
        try {
            configDao = (ConfigDao) mDbHelper
                    .getDao(ConfigModel.class);
        } catch (SQLException e) {
        }
        return configDao;
    }
	
	public DbReadedDao getReadedNewsDao() {
		DbReadedDao readedDao = null;
		try {
			readedDao = (DbReadedDao) mDbHelper.getDao(ReadedDBData.class);
		} catch (SQLException e) {

		}

		return readedDao;
	}
	
	
	public DbListDao getCacheNewsDbDao() {
		DbListDao dao = null;
		try {
			dao = (DbListDao) mDbHelper.getDao(DBList.class);
		} catch (SQLException e) {

		}

		return dao;
	}
	
	public UpAndFavDao getUpAndFavDao() {
	    UpAndFavDao dao = null;
        try {
            dao = (UpAndFavDao) mDbHelper.getDao(UpAndFavDb.class);
        } catch (SQLException e) {

        }

        return dao;
    }


    public com.veldania.souyue.headline.db.demo.ClientDao getClientDao() {
        com.veldania.souyue.headline.db.demo.ClientDao dao = null;
        try {
            dao = (com.veldania.souyue.headline.db.demo.ClientDao) mDbHelper.getDao(com.veldania.souyue.headline.db.demo.Client.class);
        } catch (SQLException e) {

        }

        return dao;
    }

}
