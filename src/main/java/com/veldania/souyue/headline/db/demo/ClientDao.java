/*
 * ORMLite DAO for Client rows that adds a title filter on top of the IBaseDao base class.
 */
package com.veldania.souyue.headline.db.demo;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.veldania.souyue.headline.db.IBaseDao;

import java.sql.SQLException;
import java.util.List;

public class ClientDao extends IBaseDao<Client, Integer> {
    public ClientDao(ConnectionSource connectionSource, Class<Client> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns every row whose title equals client.title, using a WHERE title = ? query; only the
     * title is read from the argument, and a SQLException is printed and yields null instead of a
     * list.
     */
    @Override
    public List<Client> queryList(Client client) {
        List<Client> clients = null;

        try {
            QueryBuilder<Client, Integer> queryBuilder = queryBuilder();
            queryBuilder.where().eq("title", client.title);
            clients = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return clients;
    }
}
