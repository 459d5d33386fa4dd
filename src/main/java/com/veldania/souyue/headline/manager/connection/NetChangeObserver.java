/*
 * Callback contract for network changes: connected with a type, or disconnected.
 */
package com.veldania.souyue.headline.manager.connection;

public interface NetChangeObserver {

    void onNetConnected(ConnectionManager.NetType type);

    void onNetDisConnect();
}
