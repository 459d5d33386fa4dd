package com.veldania.souyue.headline.common.view;

import android.app.Dialog;
import android.content.Context;

import com.veldania.souyue.headline.R;

/**
 * The app's modal "Loading…" spinner. createDialog makes a new one (closing the previous), which the
 * caller shows; getDialog returns it again so it can be dismissed when the work ends.
 */
public class CustomProgressDialog extends Dialog {

    private static CustomProgressDialog current;

    public CustomProgressDialog(Context context) {
        super(context, R.style.transparent_dialog_style);
        setContentView(R.layout.custom_progress_dialog);
        setCancelable(false);
    }

    public static synchronized CustomProgressDialog createDialog(Context context) {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = new CustomProgressDialog(context);
        return current;
    }

    /** The dialog last made by createDialog, or a new unshown one (so dismiss() is always safe). */
    public static synchronized CustomProgressDialog getDialog(Context context) {
        return current != null ? current : new CustomProgressDialog(context);
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
