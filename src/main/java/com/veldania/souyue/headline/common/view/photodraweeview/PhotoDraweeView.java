/*
 * An image view that zooms by pinch or double tap between 1x and 3x and passes confirmed single
 * taps to a PhotoDraweeListener. Both gesture detectors see every touch event, and each changes
 * the shared scale field only through setScale, which clamps it and applies it as the view's own
 * scale. While zoomed, or while more than one finger is down, it keeps the parent from taking the
 * gesture. load swaps in a new Fresco controller for an image URI.
 */
package com.veldania.souyue.headline.common.view.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;

/**
 * 可缩放的图片（图集页）：双指缩放、双击放大/还原、轻点回调 PhotoDraweeListener
 */
public class PhotoDraweeView extends DraweeView<GenericDraweeHierarchy> {
    private static final float MAX_SCALE = 3f;
    private PhotoDraweeListener photoListener;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build());
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor multiplies the current scale, so 2.5 with a factor of 1.5 asks for
                // 3.75, which setScale clamps to 3.
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoListener != null) {
                    photoListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: any zoom above 1x goes back to 1x, otherwise it zooms to 2x.
                setScale(scale > 1f ? 1f : 2f);
                return true;
            }
        });
    }

    private void setScale(float s) {
        // Keeps scale within 1 to MAX_SCALE; the view scales about its pivot, which by default is
        // its centre.
        scale = Math.max(1f, Math.min(MAX_SCALE, s));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // 放大时自己消费手势，不让 ViewPager 翻页
        getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    public void setPhotoListener(PhotoDraweeListener listener) {
        this.photoListener = listener;
    }

    public void load(Uri uri, Context context, int placeholder, ControllerListener listener) {
        getHierarchy().setPlaceholderImage(context.getResources().getDrawable(placeholder), ScalingUtils.ScaleType.CENTER_INSIDE);
        // Passing the old controller lets Fresco reuse it when the view is loaded again.
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(listener)
                .setOldController(getController())
                .build());
    }
}
