/*
 * Declares the push actions: upload the device registration ID and toggle news notifications.
 */
package com.veldania.souyue.headline.push;

public interface PushPresenter {

   void doUploadDeviceTokenRequest();

   void doUploadDeviceTokenRequest(String pushRegID);

   void doPushSwitchRequest(boolean isPushOn);
}
