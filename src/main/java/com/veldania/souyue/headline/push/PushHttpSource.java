/*
 * Wraps the two push-related server calls. Each has one request object, built in the constructor
 * and reused for every call. Callers fill it through its set method, then submit it through the
 * shared Http instance and get an Observable of the JSON response body.
 */
package com.veldania.souyue.headline.push;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.net.http.core.Http;

import rx.Observable;

public class PushHttpSource {

    private UploadTokenRequest mUploadTokenRequest;

    private PushSwitchRequest mPushSwitchRequest;

    public PushHttpSource() {
        mUploadTokenRequest = new UploadTokenRequest();
        mPushSwitchRequest = new PushSwitchRequest();
    }

    public void setUploadParams(String pushChannel, String deviceToken) {
        mUploadTokenRequest.setParams(pushChannel, deviceToken);
    }

    public Observable<JsonObject> doUploadTokenRequest() {
        return Http.getInstance().doRequest(mUploadTokenRequest);
    }

    public void setPushSwitchParams(boolean isPushOn) {
        mPushSwitchRequest.setParams(isPushOn);
    }

    public Observable<JsonObject> doPushSwitchRequest() {
        return Http.getInstance().doRequest(mPushSwitchRequest);
    }
}
