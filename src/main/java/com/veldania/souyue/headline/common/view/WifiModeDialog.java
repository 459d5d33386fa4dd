/*
 * Asks the user, on a mobile network, to pick a Wi-Fi mode setting, and stores the answer through
 * PreferenceUtils. showIfNeeded either shows the dialog and gives it the caller's dismiss
 * listener, or calls that listener at once. Either way the caller goes on through the same
 * callback.
 */
package com.veldania.souyue.headline.common.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.manager.config.ConfigManager;
import com.veldania.souyue.headline.manager.connection.ConnectionManager;

public final class WifiModeDialog extends BaseDialog implements View.OnClickListener {

	private Activity activity;
	public WifiModeDialog(Activity context) {
		super(context);
		this . activity = context;
	}

	public final void showIfNeeded(final DialogInterface.OnDismissListener dismissListener) {
		ConnectionManager.NetType type = ConnectionManager.getInstance().getNetType();
		// Only CMNET and CMWAP count as mobile; any other type skips the dialog.
		boolean netTypeIsMoblie = type.equals(ConnectionManager.NetType.CMNET) || type.equals(ConnectionManager.NetType.CMWAP);
		if (netTypeIsMoblie && !activity.isFinishing()) {
			ConfigManager.getInstance();
			// The dialog is shown only when this check with its key returns false, and the
			// listener is attached after show. On the other paths the listener is called directly,
			// so it must not be null.
			if (!ConfigManager.checkAndMarkFirstRun(getContext(), "CONFIG_HASSHOW_WIFI_MODE")) {
				show();
				setOnDismissListener(dismissListener);
			}else{
				dismissListener.onDismiss(this);
			}
		}else{
			dismissListener.onDismiss(this);
		}
	}

	@Override
	protected final void initViews() {
		TextView cancle = (TextView) findViewById(R.id.dialog_cancel);
		TextView confirm = (TextView) findViewById(R.id.dialog_confirm);
		cancle.setTextColor(Color.parseColor("#fe4a4b"));
		cancle.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	@Override
	protected final void initContent() {
		// Runs before initViews in BaseDialog.onCreate, so the button lookups there can find views
		// of this layout.
		inflateLayout(R.layout.dialog_wifi_mode);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_cancel:
				PreferenceUtils.getInstance();
				PreferenceUtils.setWifiMode(getContext(), false);
				break;
			case R.id.dialog_confirm:
				PreferenceUtils.getInstance();
				PreferenceUtils.setWifiMode(getContext(), true);
				break;
		}
		// Each button stores its choice first, and then dismissing runs the caller's listener.
		dismiss();
	}
}
