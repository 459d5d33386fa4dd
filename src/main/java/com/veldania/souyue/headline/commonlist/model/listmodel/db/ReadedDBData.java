/*
 * ORMLite entity for the read_news table, one row per distinct key and newsid pair, handled by
 * DbReadedDao and holding no other data.
 */
package com.veldania.souyue.headline.commonlist.model.listmodel.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.veldania.souyue.headline.common.module.DontObfuscateInterface;
import com.veldania.souyue.headline.db.dao.DbReadedDao;

@DatabaseTable(tableName = "read_news", daoClass = DbReadedDao.class)
public class ReadedDBData implements DontObfuscateInterface, Cloneable {

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * The field is public, but with useGetSet ORMLite goes through getKey and setKey; key and
     * newsid must be unique together.
     */
    @DatabaseField(useGetSet = true, uniqueCombo = true)
    public String key;

    @DatabaseField(useGetSet = true, uniqueCombo = true)
    private long newsid;

    public long getNewsid() {
        return newsid;
    }

    public void setNewsid(long newsid) {
        this.newsid = newsid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
