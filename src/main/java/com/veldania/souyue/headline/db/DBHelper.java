/*
 * Opens the app's database at version 1 and keeps one OrmLite table for each class in TABLES. On
 * create, each table is created if it is absent. On any version change, every table is dropped and
 * then created again through onCreate, so all stored rows are lost on upgrade. SQLExceptions are
 * rethrown as RuntimeException, so a schema failure aborts the database open instead of being
 * ignored.
 */
package com.veldania.souyue.headline.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.DBList;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.ReadedDBData;
import com.veldania.souyue.headline.commonlist.model.listmodel.db.UpAndFavDb;
import com.veldania.souyue.headline.db.demo.Client;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.manager.config.ConfigModel;
import com.veldania.souyue.headline.manager.user.User;

import java.sql.SQLException;

/**
 * The app's SQLite database (OrmLite): one table per entity; an upgrade starts the tables afresh.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper
{
    private static final String DB_NAME = "headline.db";
    /**
     * Raising this number makes the next open run onUpgrade, which wipes every table.
     */
    private static final int DB_VERSION = 1;

    /**
     * Listing an entity here is all that is needed for its table to be created and dropped; tables
     * are created and dropped in array order.
     */
    private static final Class<?>[] TABLES = {User.class, ConfigModel.class, ChannelItem.class, DBList.class,
            ReadedDBData.class, UpAndFavDb.class, Client.class};

    public DBHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        try
        {
            for (Class<?> c : TABLES)
            {
                // Using the if-not-exists form keeps onCreate safe to run again after onUpgrade.
                TableUtils.createTableIfNotExists(connectionSource, c);
            }
        }
        catch (SQLException e)
        {
            // The open-helper callbacks can't throw checked exceptions, so the failure is wrapped.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
        try
        {
            for (Class<?> c : TABLES)
            {
                // Passing true ignores errors, so a missing table doesn't stop the remaining
                // drops.
                TableUtils.dropTable(connectionSource, c, true);
            }
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
        // Recreates the schema only after every drop has succeeded.
        onCreate(database, connectionSource);
    }
}
