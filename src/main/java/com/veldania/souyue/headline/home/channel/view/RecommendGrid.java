/*
 * A GridView fixed at four columns that measures to its full content height instead of scrolling
 * by itself.
 */
package com.veldania.souyue.headline.home.channel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 推荐频道网格：四列，全高展开（放在 ScrollView 里）。
 */
public class RecommendGrid extends GridView {

    public RecommendGrid(Context context) {
        this(context, null);
    }

    public RecommendGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 lets every row be measured; the shift keeps the size
        // within a MeasureSpec's 30 size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
