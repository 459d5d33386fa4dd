/*
 * A ViewPager for picture galleries that swallows IllegalArgumentException from its own touch
 * handling and reports the event as unhandled.
 */
package com.veldania.souyue.headline.gallerynews.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图集翻页：缩放中的图片多指手势可能让 ViewPager 抛 IllegalArgumentException，此处吞掉
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False here leaves the gesture to the children, such as a zoomable image.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The event is dropped instead of crashing the screen.
            return false;
        }
    }
}
