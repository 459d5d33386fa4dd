package com.facebook.drawee.view;

import android.graphics.drawable.Animatable;

/**
 * Load events of one ZSImageView request (the app's view of Fresco's ControllerListener).
 */
public interface ZSImageListener {

    void onStart(String id, Object callerContext);

    void onSuccess(String id, Object imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);

    void onCancel(String id);
}
