/*
 * Empty marker interface that declares no methods.
 */
package com.veldania.souyue.headline.manager.appmanager.update;

public interface DownLoadService {

}
