/*
 * Maps one row of the ConfigModel table through OrmLite, with ConfigDao as its DAO class. It holds
 * only plain getters and setters, so rows are read and written by that DAO or its callers.
 */
package com.veldania.souyue.headline.manager.config;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.veldania.souyue.headline.common.module.DontObfuscateInterface;
import com.veldania.souyue.headline.db.dao.ConfigDao;

/**
 * Per-user client settings (one row per userId): the article font size.
 */
@DatabaseTable(tableName = "ConfigModel", daoClass = ConfigDao.class)
public class ConfigModel implements DontObfuscateInterface
{
    /**
     * userId is the primary key itself and is not generated by the database, so the caller must
     * set it before the row is saved.
     */
    @DatabaseField(id = true, columnName = "userId")
    private long userId;

    @DatabaseField
    private int fontSize;

    public long getUserId() { return userId; }

    public void setUserId(long userId) { this.userId = userId; }

    public int getFontSize() { return fontSize; }

    public void setFontSize(int fontSize) { this.fontSize = fontSize; }
}
