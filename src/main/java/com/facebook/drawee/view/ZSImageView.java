/*
 * Each setImageURL overload leads into the three-argument one. That method applies the options to
 * the drawee hierarchy, then sets a new controller for the URL that forwards Fresco's controller
 * events to the listener. The builder never turns on auto-play, so an animation stays still until
 * controllerGIFStart starts it through the controller's Animatable.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * The app's image view: a SimpleDraweeView that loads a URL with ZSImageOptions and reports to a
 * ZSImageListener. GIFs are held until controllerGIFStart().
 */
public class ZSImageView extends SimpleDraweeView {

    public ZSImageView(Context context) {
        // ensure runs inside the super call because Java allows no statement before it, and
        // SimpleDraweeView's constructor needs Fresco already initialised.
        super(FrescoConfig.ensure(context));
    }

    public ZSImageView(Context context, AttributeSet attrs) {
        super(FrescoConfig.ensure(context), attrs);
    }

    public ZSImageView(Context context, AttributeSet attrs, int defStyle) {
        super(FrescoConfig.ensure(context), attrs, defStyle);
    }

    public void setImageURL(String url) {
        setImageURL(url, null, null);
    }

    public void setImageURL(String url, ZSImageOptions options) {
        setImageURL(url, options, null);
    }

    public void setImageURL(String url, ZSImageListener listener) {
        setImageURL(url, null, listener);
    }

    public void setImageURL(String url, ZSImageOptions options, final ZSImageListener listener) {
        // Without options, the hierarchy keeps the placeholder, scale type and rounding it already
        // had, from XML or an earlier call.
        if (options != null) {
            GenericDraweeHierarchy hierarchy = getHierarchy();
            hierarchy.setPlaceholderImage(options.placeholder);
            // The placeholder doubles as the failure image, so a broken URL shows the same
            // drawable as a loading one.
            hierarchy.setFailureImage(options.placeholder);
            hierarchy.setActualImageScaleType(options.scaleType);
            hierarchy.setRoundingParams(options.rounding);
        }
        // A null url gives a controller with no URI, so nothing is fetched.
        Uri uri = url == null ? null : Uri.parse(url);
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(listener == null ? null : new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        listener.onStart(id, callerContext);
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        listener.onSuccess(id, imageInfo, animatable);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        listener.onFailure(id, throwable);
                    }

                    @Override
                    public void onRelease(String id) {
                        listener.onCancel(id);
                    }
                })
                .build());
    }

    /** Starts the loaded GIF (or other animation), if any. */
    public void controllerGIFStart() {
        // getAnimatable is null until an animated final image is set, so calling this earlier or
        // for a still image does nothing; an animation that is already running is left alone.
        if (getController() != null) {
            Animatable animatable = getController().getAnimatable();
            if (animatable != null && !animatable.isRunning()) {
                animatable.start();
            }
        }
    }
}
