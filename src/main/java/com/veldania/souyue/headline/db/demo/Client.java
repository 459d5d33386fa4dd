/*
 * Maps one ORMLite table row: an integer primary key plus name and title strings, read and written
 * through ClientDao.
 */
package com.veldania.souyue.headline.db.demo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = ClientDao.class)
public class Client {

    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String title;
}
