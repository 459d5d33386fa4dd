/*
 * Uploads the device push token to the server and sends the push on/off setting. The token is
 * either the stored registration id or one that a channel receiver hands in. Both paths fill
 * parameters on a PushApi owned by this instance and then subscribe to its request. The token path
 * runs only when the token is non-empty, a user token exists and the network is available.
 */
package com.veldania.souyue.headline.push;

import android.content.Context;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.user.UserManager;

import app.check.StringUtils;
import rx.functions.Action1;

public class PushRegistrar {
    private final static String TAG = PushRegistrar.class.getSimpleName();
    private Context context;
    private PushApi pushApi;

    public PushRegistrar(Context context) {
        this.context = context;
        pushApi = new PushApi();
    }

    public final void uploadCurrentToken() {
        String token = PushChannelHelper.getRegistrationId(context);
        uploadIfReady(token);
    }

    public final void uploadDeviceToken(String deviceToken) {
        uploadIfReady(deviceToken);
    }

    /**
     * When any condition fails, nothing is sent and nothing is logged.
     */
    private void uploadIfReady(String token) {
        if (StringUtils.isNotEmpty(token)
                && UserManager.getInstance().getToken() != null
                && ConnectionManager.getInstance().isNetworkAvailable()) {
            // The channel code comes from PushChannelHelper, not from the caller, and is sent as
            // pushChannel.
            int invoke = PushChannelHelper.getPushChannel();
            pushApi.addDeviceTokenParams(String.valueOf(invoke), token);
            pushApi.uploadDeviceToken()
                    .subscribe(new Action1<JsonObject>() {
                        @Override
                        public void call(JsonObject jsonObject) {
                            String response = "uploadDeviceToke response = " + jsonObject.toString();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Unlike the token upload, this sends without checking login or network state.
     */
    public final void updatePushSwitch(boolean on) {
        pushApi.setPushSwitchParams(on);
        pushApi.requestPushSwitch().subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject jsonObject) {
                String response = "pushSwitchRequest response = " + jsonObject.toString();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

}
