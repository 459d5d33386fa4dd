/*
 * Shows a dialog with no title bar that holds a grid of share targets, built by ShareMenuAdapter
 * from the given share type, plus a cancel view. Tapping a grid cell looks up that position's menu
 * type, reports it to the ShareItemClickListener and closes the dialog. Tapping cancel only closes
 * it.
 */
package com.zs.sharelibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

public final class ShareMenuDialog extends Dialog implements View.OnClickListener {
	ShareMenuAdapter adapter;
	boolean itemClickLocked = false;
    ShareItemClickListener listener;

    private Context context;
	private GridView gridView;
    private String shareType;

	public ShareMenuDialog(Context context, ShareItemClickListener listener) {
		super(context, R.style.DialogMenu_SNS);
        this.context = context;
        this.listener = listener;

        // The context must be an Activity, otherwise this cast throws ClassCastException.
        setOwnerActivity((Activity) context);
	}
	
	public ShareMenuDialog(Context context, ShareItemClickListener listener, String shareType) {
		super(context, R.style.DialogMenu_SNS);
        this.context = context;
        this.listener = listener;
        this.shareType = shareType;

        setOwnerActivity((Activity) context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_menu);

        adapter = new ShareMenuAdapter(context, shareType);
		gridView = (GridView) findViewById(R.id.share_gridview);
        findViewById(R.id.cancleTv).setOnClickListener(this);

		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// While itemClickLocked is true, taps are ignored and the dialog stays open.
				if (itemClickLocked) {
					return;
				}
				if (adapter == null || listener == null) {
					return;
				}
				// A null menu type skips the callback, but the dialog is still dismissed below.
				Integer menuType = adapter.getMenuType(position);
				if (menuType != null) {
					listener.onShareItemSelected(menuType);
				}
				dismiss();
			}
		});
	}

    public void onClick(View v) {
        if (v.getId() == R.id.cancleTv) {
            this.dismiss();
        }
    }

}
