/*
 * An ORMLite row that stores, for one news item in one list, whether the user upped or favourited
 * it, along with an up count.
 */
package com.veldania.souyue.headline.commonlist.model.listmodel.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.veldania.souyue.headline.common.module.DontObfuscateInterface;
import com.veldania.souyue.headline.db.dao.UpAndFavDao;

/**
 * The user's up / favourite state and up count of one news item (newsId) in one list (key).
 */
@DatabaseTable(tableName = "up_and_fav", daoClass = UpAndFavDao.class)
public class UpAndFavDb implements DontObfuscateInterface {

    /**
     * Null until ORMLite inserts the row and fills in the generated value.
     */
    @DatabaseField(generatedId = true)
    private Long id;

    /**
     * Together with newsId this forms a unique pair, so each key and news item has at most one
     * row; inserting the same pair again fails on that constraint.
     */
    @DatabaseField(uniqueCombo = true, useGetSet = true)
    private String key;

    @DatabaseField(uniqueCombo = true, useGetSet = true)
    private long newsId;

    /**
     * useGetSet makes ORMLite read and write through the getters and setters below instead of the
     * field itself.
     */
    @DatabaseField(useGetSet = true)
    private int up;

    @DatabaseField(useGetSet = true)
    private int fav;

    @DatabaseField(useGetSet = true)
    private int upCount;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public long getNewsId() { return newsId; }
    public void setNewsId(long newsId) { this.newsId = newsId; }
    public int getUp() { return up; }
    public void setUp(int up) { this.up = up; }
    public int getFav() { return fav; }
    public void setFav(int fav) { this.fav = fav; }
    public int getUpCount() { return upCount; }
    public void setUpCount(int upCount) { this.upCount = upCount; }
}
