/*
 * Shares one SQLiteDatabase among callers and counts the opens, so the database is fetched on the
 * first open and closed when the count drops back to zero. Each openReadDatabase or
 * openWriteDatabase call must be paired with one closeDatabase call. The helper is static and set
 * once, so only the Context from the first getInstance call reaches ao_2.a.
 */
package request.aly;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

import u.aly.ao_2;

/**
 * db的wrapper类，按引用计数管理db的打开和关闭
 */
public final class DatabaseManager {

    /**
     * 初始化
     */
    private static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager();
            helper = ao_2.a(context);
        }
    }

    /** 获取 DatabaseManager的实例 */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public DatabaseManager() {
        refCount = new AtomicInteger();
        otherRefCount = new AtomicInteger();
    }

    public synchronized SQLiteDatabase openReadDatabase() {
        // Only the step of the count from 0 to 1 fetches a database, so whichever open call comes
        // first decides whether it is readable or writable; later callers share it.
        if (refCount.incrementAndGet() == 1) {
            // Opening new database
            database = helper.getReadableDatabase();
        }
        return database;
    }

    public synchronized SQLiteDatabase openWriteDatabase() {
        if (refCount.incrementAndGet() == 1) {
            // Opening new database
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {

        // Closes once the last paired open has been released.
        if (refCount.decrementAndGet() == 0) {
            // Closing database
            database.close();
        }

        if (otherRefCount.decrementAndGet() == 0) {
            // Closing database
            database.close();
        }
    }

    private static DatabaseManager instance;
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private AtomicInteger refCount;
    private AtomicInteger otherRefCount;
}
