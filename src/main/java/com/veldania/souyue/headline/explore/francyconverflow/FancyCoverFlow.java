/*
 * Gallery that transforms each child by its distance from the centre. getChildStaticTransformation
 * turns that distance into an amount clamped to [-1, 1]. It then fades, rotates about Y and
 * shrinks the child in proportion to that amount. getChildDrawingOrder draws the selected child
 * last. The constructor enables static transformations and custom drawing order; without them
 * neither override is used.
 */
package com.veldania.souyue.headline.explore.francyconverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：横向画廊，离中心越远的卡片越透明、越小，可绕 Y 轴转过 maxRotation 度。
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {
    /** actionDistance 取此值时以控件宽度的一半为作用距离 */
    public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

    private float unselectedAlpha = 0.3f;
    private float unselectedSaturation;
    private float unselectedScale = 0.75f;
    private int maxRotation = 75;
    private float scaleDownGravity = 0.5f;
    private int actionDistance = ACTION_DISTANCE_AUTO;
    private final Camera camera = new Camera();

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        // A copy is kept so the transformation can read the value.
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float saturation) {
        unselectedSaturation = saturation;
    }

    public float getUnselectedSaturation() {
        return unselectedSaturation;
    }

    public void setUnselectedScale(float scale) {
        unselectedScale = scale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float gravity) {
        scaleDownGravity = gravity;
    }

    public void setActionDistance(int distance) {
        actionDistance = distance;
    }

    private int actionDistance() {
        // AUTO means half the width, at least 1, so the division never hits zero before layout,
        // when the width is 0.
        return actionDistance == ACTION_DISTANCE_AUTO ? Math.max(1, getWidth() / 2) : actionDistance;
    }

    /** 选中卡片最后画，压在两侧卡片之上 */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The selected child's index among the visible children.
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        if (selected < 0 || selected >= childCount) {
            // If the selected child is off screen, the natural order is kept.
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        // With 5 children and the selected one at 2, indices 0, 1, 2, 3, 4 draw children 0, 1, 3,
        // 4, 2.
        return i >= selected ? i + 1 : i;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // Example: width 1000 gives centre 500; a child centred at 250 with action distance 500
        // gets amount 0.5. Positive means left of centre, and the value is clamped at ±1.
        float amount = Math.min(1f, Math.max(-1f, (float) (center - childCenter) / actionDistance()));
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        if (unselectedAlpha != 1f) {
            // Amount 0.5 with unselectedAlpha 0.3 gives alpha 1 − 0.5 × 0.7 = 0.65.
            t.setAlpha(1f - Math.abs(amount) * (1f - unselectedAlpha));
        }
        Matrix matrix = t.getMatrix();
        if (maxRotation != 0) {
            camera.save();
            // Amount 0.5 with maxRotation 75 gives 37.5 degrees, with the sign following the side.
            camera.rotateY(amount * maxRotation);
            camera.getMatrix(matrix);
            camera.restore();
            // The two translations make the rotation turn about the child's centre instead of its
            // top-left corner.
            matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
            matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        }
        if (unselectedScale != 1f) {
            // Amount 0.5 with unselectedScale 0.75 gives 0.875. The pivot's y is height ×
            // scaleDownGravity, so 0.5 shrinks toward the middle.
            float scale = 1f - Math.abs(amount) * (1f - unselectedScale);
            matrix.postScale(scale, scale, child.getWidth() / 2f, child.getHeight() * scaleDownGravity);
        }
        // True tells Gallery to apply t when drawing the child.
        return true;
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
