/*
 * Demo routine that seeds three Client rows and then logs every stored id, both through the
 * ClientDao taken from the DBAdapter singleton. test runs the seeding first so that the read which
 * follows sees the rows.
 */
package com.veldania.souyue.headline.db.demo;

import android.content.Context;
import android.util.Log;

import com.veldania.souyue.headline.db.DBAdapter;

import java.sql.SQLException;
import java.util.List;

public class Test {


    public static void test(Context context){

        addTestData(context);

        getAll(context);
    }

    /**
     * Inserts ids 1 to 3 with titles "title 1" to "title 3"; createIfNotExists leaves a row with
     * an existing id alone, so running this twice still leaves three rows.
     */
    public static void addTestData(Context context){

        Log.v("log","addTestData");

        try {
            ClientDao clientDAO = DBAdapter.instance().getClientDao();
            // A new Client object is built for each row, and name is never set, so it stays null.
            Client client = new Client();
            client.id = 1;
            client.title = "title 1";
            clientDAO.createIfNotExists(client);

            client = new Client();
            client.id = 2;
            client.title = "title 2";
            clientDAO.createIfNotExists(client);

            client = new Client();
            client.id = 3;
            client.title = "title 3";
            clientDAO.createIfNotExists(client);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public static void getAll(Context context){
        Log.v("log","getAll");

        ClientDao clientDAO = DBAdapter.instance().getClientDao();
        // A null DAO is logged rather than queried.
        if (clientDAO!= null) {
            try {
                List<Client> clients =  clientDAO.queryForAll();
                if (clients!= null) {
                    for (Client client : clients) {

                        Log.v("log","client id:" + client.id);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            Log.v("log","client dao is null");
        }
    }

}
