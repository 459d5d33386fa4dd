package com.facebook.drawee.view;

import android.graphics.Bitmap;

/**
 * Result of ZSImageLoader.preLoad: onStart before the fetch, then onSuccess with the bitmap, or
 * onFialed when the image could not be loaded.
 */
public interface ZSPreLoadListener {

    void onStart();

    void onSuccess(Bitmap bitmap);

    void onFialed();
}
