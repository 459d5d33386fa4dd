/*
 * Keeps one request object per endpoint: device-token upload and push-switch settings. Callers add
 * parameters first and then call the matching request method, which runs that same object through
 * Http.
 */
package com.veldania.souyue.headline.push;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

public final class PushApi {

    private UpdateDeviceTokenRequest deviceTokenRequest = new UpdateDeviceTokenRequest();
    private NewsNotifyShieldRequest pushSwitchRequest = new NewsNotifyShieldRequest();

    public final void addDeviceTokenParams(String invoke, String deviceToken) {
        UpdateDeviceTokenRequest dtr = deviceTokenRequest;
        dtr.addParams("pushChannel", invoke);
        dtr.addParams("deviceType", "1");
        dtr.addParams("deviceToken", deviceToken);
        // Requires a current user, since getUser() is dereferenced directly.
        dtr.addParams("userId", String.valueOf(UserManager.getInstance().getUser().getUserId()));
    }

    public final Observable<JsonObject> uploadDeviceToken() {
        return Http.getInstance().doRequest(deviceTokenRequest);
    }

    public final void setPushSwitchParams(boolean on) {
        NewsNotifyShieldRequest newsNotifyShieldRequest = pushSwitchRequest;
        // With on, isShield is 0, hasSound is |0-1| = 1 and, after the decrement, hasVibrate is
        // |-1| = 1; with off, isShield is 1 and both become 0.
        int isShield = on ? 0 : 1;
        newsNotifyShieldRequest.addParams("isNewsNotifyShielded", String.valueOf(isShield));
        newsNotifyShieldRequest.addParams("hasSound", String.valueOf(Math.abs(isShield -1)));
        isShield--;
        newsNotifyShieldRequest.addParams("hasVibrate", String.valueOf(Math.abs(isShield)));
    }

    public final Observable<JsonObject> requestPushSwitch() {
        return Http.getInstance().doRequest(pushSwitchRequest);
    }
}
