/*
 * Replaces only the vertical over-scroll allowance that ListView passes down. This lets the list
 * be dragged a fixed distance past its top or bottom before the framework brings it back.
 */
package com.veldania.souyue.headline.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The mine list: a ListView that springs back when pulled past its ends. */
public class ReboundListView extends ListView {
    /**
     * This is a limit in pixels as overScrollBy uses it, and it is not scaled by screen density.
     */
    private static final int MAX_OVERSCROLL = 100;

    public ReboundListView(Context context) {
        super(context);
    }

    public ReboundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The framework's maxOverScrollY is ignored, while the horizontal values pass through
        // unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, MAX_OVERSCROLL, isTouchEvent);
    }
}
