/*
 * Callback contract for reporting a new network type, or that no network is available.
 */
package com.veldania.souyue.headline.manager.connection;

/**
 * 网络改变监听
 *
 */
public interface NetChangeListener {

    void onNetTypeChanged(ConnectionManager.NetType netType);

    void onNetUnavailable();
}
