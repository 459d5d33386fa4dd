package com.veldania.souyue.headline.mine.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The settings list, laid out at its full height so it scrolls with the page around it. */
public class SettingListView extends ListView {

    public SettingListView(Context context) {
        super(context);
    }

    public SettingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
