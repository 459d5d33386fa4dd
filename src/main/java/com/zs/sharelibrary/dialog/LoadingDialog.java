/*
 * Keeps at most one loading dialog in a static field. create dismisses and replaces any previous
 * dialog, getInstance reuses the current one, and dismiss clears the field so the next request
 * builds a fresh dialog. show only acts while the field is set, so a dialog must be obtained again
 * after it has been dismissed.
 */
package com.zs.sharelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.zs.sharelibrary.R;

public final class LoadingDialog extends Dialog {
    private static LoadingDialog instance;
    /**
     * Passed to setCanceledOnTouchOutside for every dialog built by create.
     */
    private static boolean cancelableOutside;

    static {
        instance = null;
        cancelableOutside = true;
    }

    private Context context;

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = null;
    }

    /**
     * Dismissing the old dialog first keeps this class from leaving two loading dialogs on screen.
     */
    public static LoadingDialog create(Context context) {
        if (LoadingDialog.instance != null) {
            LoadingDialog.instance.dismiss();
            LoadingDialog.instance = null;
        }
        LoadingDialog.instance = new LoadingDialog(context,
                R.style.custome_dialog_style);
        LoadingDialog.instance.setContentView(R.layout.custom_progress_dialog);
        LoadingDialog.instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        LoadingDialog.instance.setCanceledOnTouchOutside(LoadingDialog.cancelableOutside);
        return LoadingDialog.instance;
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        if (LoadingDialog.instance == null) {
            return;
        }
        return;
    }

    private static boolean isDialogShowing() {
        return LoadingDialog.instance != null
                && LoadingDialog.instance.isShowing();
    }

    @Override
    public final void dismiss() {
        if (isDialogShowing()) {
            super.dismiss();
        }
        LoadingDialog.instance = null;
    }

    public static LoadingDialog getInstance(Context context) {
        if (LoadingDialog.instance != null) {
            return LoadingDialog.instance;
        }
        final LoadingDialog instance = create(context);
        return instance;
    }

    @Override
    public final void show() {
        if (LoadingDialog.instance != null && !isDialogShowing())
            try {
                super.show();
            } catch (final Exception e) {
                e.printStackTrace();
            }
    }


}
