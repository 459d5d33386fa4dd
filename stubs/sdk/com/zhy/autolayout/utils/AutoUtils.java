// Stand-in for com.zhy.autolayout.utils.AutoUtils (AutoLayout library, not served): sizes stay as laid out (design size = screen size).
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
