/*
 * A ListView that sizes itself to the full height of its content instead of scrolling inside
 * itself. All three constructors call the superclass constructor first, then the same init step.
 */
package com.veldania.souyue.headline.mine.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ListView;

public class PullUpListView extends ListView{
    private Context mContext;

    public PullUpListView(Context context) {
        super(context);
        mContext = context;
        initPullUpListView();
    }

    public PullUpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPullUpListView();
    }

    public PullUpListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initPullUpListView();
    }

    private void initPullUpListView() {
        final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
       final float density = metrics.density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with a huge AT_MOST height so every item is laid out (no inner scrolling)
        final int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the remaining 30
        // bits. Integer.MAX_VALUE >> 2 (536870911) is the largest size that survives that packing.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
