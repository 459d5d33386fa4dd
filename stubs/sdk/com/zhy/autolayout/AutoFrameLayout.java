// Stand-in for com.zhy.autolayout.AutoFrameLayout (AutoLayout library, not served): a plain FrameLayout, design size = screen size.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {
    public AutoFrameLayout(Context context) { super(context); }
    public AutoFrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); }
}
