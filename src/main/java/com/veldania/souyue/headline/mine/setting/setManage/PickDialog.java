package com.veldania.souyue.headline.mine.setting.setManage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** A titled list of choices (camera / album); the chosen index goes to the listener. */
public final class PickDialog {

    public interface OnPickListener {
        void onPick(int which);
    }

    /** cancelText adds a cancel button when not null; onCancel runs when the dialog is cancelled. */
    public static AlertDialog show(Activity activity, String title, String[] items, String cancelText,
                                   final OnPickListener listener, DialogInterface.OnCancelListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onPick(which);
                    }
                });
        if (cancelText != null) builder.setNegativeButton(cancelText, null);
        builder.setOnCancelListener(onCancel);
        return builder.show();
    }
}
