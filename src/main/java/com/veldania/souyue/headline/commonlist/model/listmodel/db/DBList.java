/*
 * ORMLite entity for the news_cache table, storing one JSON string per news id and key;
 * persistence goes through DbListDao.
 */
package com.veldania.souyue.headline.commonlist.model.listmodel.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.veldania.souyue.headline.common.module.DontObfuscateInterface;
import com.veldania.souyue.headline.db.dao.DbListDao;

@DatabaseTable(tableName = "news_cache", daoClass = DbListDao.class)
public class DBList implements DontObfuscateInterface, Cloneable {

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * newsid and key form one unique combination, so a second row with the same pair breaks the
     * table constraint, while the same newsid under another key is allowed. useGetSet makes
     * ORMLite use the accessors.
     */
    @DatabaseField(uniqueCombo = true, useGetSet = true)
    private long newsid;

    @DatabaseField(uniqueCombo = true, useGetSet = true)
    private String key;

    @DatabaseField(useGetSet = true)
    private String json;  //列表数据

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

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
