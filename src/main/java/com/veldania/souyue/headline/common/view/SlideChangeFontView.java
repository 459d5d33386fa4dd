package com.veldania.souyue.headline.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The font-size slider: each step the user settles on is reported as onSelect(step).
 */
public class SlideChangeFontView extends SeekBar {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    public SlideChangeFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
