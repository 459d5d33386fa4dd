package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;

/**
 * How a ZSImageView shows an image: placeholder/failure drawable, scale type and rounding.
 */
public class ZSImageOptions {

    final Drawable placeholder;
    final ScalingUtils.ScaleType scaleType;
    final RoundingParams rounding;

    private ZSImageOptions(Context context, int defaultId, ScalingUtils.ScaleType scaleType, RoundingParams rounding) {
        this.placeholder = defaultId == 0 ? null : context.getResources().getDrawable(defaultId);
        this.scaleType = scaleType;
        this.rounding = rounding;
    }

    /** Center-cropped image over the given placeholder. */
    public static ZSImageOptions getDefaultConfig(Context context, int defaultId) {
        return new ZSImageOptions(context, defaultId, ScalingUtils.ScaleType.CENTER_CROP, null);
    }

    /** For list rows: like getDefaultConfig. */
    public static ZSImageOptions getDefaultConfigList(Context context, int defaultId) {
        return getDefaultConfig(context, defaultId);
    }

    /** Image fitted inside the view, centred. */
    public static ZSImageOptions getDefaultConfigCenter(Context context, int defaultId) {
        return new ZSImageOptions(context, defaultId, ScalingUtils.ScaleType.FIT_CENTER, null);
    }

    /** Round image (avatars). */
    public static ZSImageOptions getDefaultConfigCircle(Context context, int defaultId) {
        return new ZSImageOptions(context, defaultId, ScalingUtils.ScaleType.CENTER_CROP, RoundingParams.asCircle());
    }

    /** Rounded corners of the given radius (px). */
    public static ZSImageOptions getDefaultConfigCircle(Context context, int defaultId, float radius) {
        return new ZSImageOptions(context, defaultId, ScalingUtils.ScaleType.CENTER_CROP, RoundingParams.fromCornersRadius(radius));
    }

    /** Rounded corners of the given radius (px), image fitted and centred. */
    public static ZSImageOptions getDefaultConfigCircleCenter(Context context, int defaultId, int radius) {
        return new ZSImageOptions(context, defaultId, ScalingUtils.ScaleType.FIT_CENTER, RoundingParams.fromCornersRadius(radius));
    }

    /** No placeholder. */
    public static ZSImageOptions getDefaultConfigForNone(Context context) {
        return new ZSImageOptions(context, 0, ScalingUtils.ScaleType.CENTER_CROP, null);
    }
}
