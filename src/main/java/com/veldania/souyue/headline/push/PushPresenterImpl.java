/*
 * Sends push state to the server through one PushHttpSource: the device registration ID, read from
 * the active push SDK or passed in, and the notification on/off switch. Both calls subscribe at
 * once and only log the JSON reply or print the error, so callers get no result back.
 */
package com.veldania.souyue.headline.push;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import app.check.StringUtils;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;
import com.veldania.souyue.headline.manager.user.UserManager;

import rx.Observable;
import rx.functions.Action1;

public class PushPresenterImpl implements PushPresenter{

    private static final String TAG = PushPresenterImpl.class.getSimpleName();

    private Context mContext;

    private PushHttpSource mPushHttpSource;


    public PushPresenterImpl(Context context) {
        this.mContext = context;
        mPushHttpSource = new PushHttpSource();
    }

    @Override
    public void doUploadDeviceTokenRequest() {
        // Reads the ID from MiPush on Xiaomi devices and from JPush elsewhere; it is null if the
        // SDK call threw.
        String pushRegID = PushUtils.getPushRegID(mContext);
        doHttpRequest(pushRegID);
    }

    @Override
    public void doUploadDeviceTokenRequest(String pushRegID) {
        doHttpRequest(pushRegID);
    }

    private void doHttpRequest(String pushRegID) {
        // Uploads only when the ID is non-empty, a user token exists and the network is available;
        // otherwise the call does nothing and nothing retries it.
        if(StringUtils.isNotEmpty(pushRegID) && UserManager.getInstance().getToken() != null
                && ConnectionManager.getInstance().isNetworkAvailable()) {
            // The channel is 1 on Xiaomi devices and 2 otherwise, the same test that chose the ID
            // source, and it is sent as text such as "1".
            int pushChannel = PushUtils.getPushChannel();
            mPushHttpSource.setUploadParams(String.valueOf(pushChannel), pushRegID);
            Observable<JsonObject> jsonObjectObservable = mPushHttpSource.doUploadTokenRequest();
            jsonObjectObservable.subscribe(new Action1<JsonObject>() {
                @Override
                public void call(JsonObject jsonObject) {
                    Log.d(TAG, "uploadDeviceToke response = " + jsonObject.toString());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    public void doPushSwitchRequest(boolean isPushOn) {
        // Unlike the upload, this sends without checking the token or the network, so failures
        // only reach the error callback.
        mPushHttpSource.setPushSwitchParams(isPushOn);
        Observable<JsonObject> jsonObjectObservable = mPushHttpSource.doPushSwitchRequest();
        jsonObjectObservable.subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject jsonObject) {
                Log.d(TAG, "pushSwitchRequest response = " + jsonObject.toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
