// Stand-in for com.zhy.autolayout.AutoLayoutActivity (AutoLayout library, not served): a FragmentActivity that inflates FrameLayout/LinearLayout/RelativeLayout as their Auto* forms.
package com.zhy.autolayout;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

public class AutoLayoutActivity extends FragmentActivity {
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if ("FrameLayout".equals(name)) return new AutoFrameLayout(context, attrs);
        if ("LinearLayout".equals(name)) return new AutoLinearLayout(context, attrs);
        if ("RelativeLayout".equals(name)) return new AutoRelativeLayout(context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
