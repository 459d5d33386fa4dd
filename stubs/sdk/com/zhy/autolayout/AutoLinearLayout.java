// Stand-in for com.zhy.autolayout.AutoLinearLayout (AutoLayout library, not served): a plain LinearLayout, design size = screen size.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) { super(context); }
    public AutoLinearLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); }
}
