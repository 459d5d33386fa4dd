/*
 * ProgressDialog whose default content is replaced in onCreate by the subscribe_loading layout, so
 * its views exist only after the dialog is first created.
 */
package com.veldania.souyue.headline.commonlist.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.headline.R;

public final class LoadingDialog extends ProgressDialog {

    private LinearLayout container;
    private ImageView imageView;
    private TextView tipText;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_loading);
        container = (LinearLayout) findViewById(R.id.subcribe_loading_progress_bar);
        imageView = (ImageView) findViewById(R.id.subcribe_loading_imageview);
        tipText = (TextView) findViewById(R.id.subcribe_loading_tip_txt);
        // A touch outside the dialog does not dismiss it; canceling with the back key still
        // follows the dialog's cancelable setting.
        setCanceledOnTouchOutside(false);
    }

}
