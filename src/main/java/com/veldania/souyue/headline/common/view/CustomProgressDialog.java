package com.veldania.souyue.headline.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.veldania.souyue.headline.R;

/**
 * The app's modal "Loading…" spinner. createDialog makes a new one (closing the previous), which the
 * caller shows; getDialog returns it again so it can be dismissed when the work ends.
 */
public class CustomProgressDialog extends Dialog {

    private static WeakReference<CustomProgressDialog> current;

    public CustomProgressDialog(Context context) {
        super(context, R.style.transparent_dialog_style);
        setContentView(R.layout.custom_progress_dialog);
        setCancelable(false);
    }

    public static synchronized CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog previous = current != null ? current.get() : null;
        if (previous != null && previous.isShowing()) {
            previous.dismiss();
        }
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        current = new WeakReference<CustomProgressDialog>(dialog);
        return dialog;
    }

    /** The dialog last made by createDialog, or a new unshown one (so dismiss() is always safe). */
    public static synchronized CustomProgressDialog getDialog(Context context) {
        CustomProgressDialog dialog = current != null ? current.get() : null;
        return dialog != null ? dialog : new CustomProgressDialog(context);
    }

    /** Replaces the "Loading…" text. */
    public CustomProgressDialog setMessage(String message) {
        TextView text = findText(getWindow().getDecorView());
        if (text != null) {
            text.setText(message);
        }
        return this;
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
