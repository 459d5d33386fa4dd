/*
 * Sizes a styled dialog so that its width is the screen width minus the margin on each side.
 */
package com.veldania.souyue.headline.home.channel.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 确认对话框：内容为给定布局，居中，左右各留 margin dp；布局在构造时装入，调用方随即 findViewById。
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int margin, int layoutRes, int styleRes, boolean cancelable) {
        super(context, styleRes);
        setContentView(layoutRes);
        setCancelable(cancelable);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // margin is in dp and is rounded to the nearest pixel. For example, margin 20 at
            // density 3 gives 60 px per side, so a 1080 px wide screen gets a 960 px dialog.
            lp.width = dm.widthPixels - 2 * (int) (margin * dm.density + 0.5f);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }
}
