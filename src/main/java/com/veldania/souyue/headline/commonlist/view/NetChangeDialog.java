/*
 * Shows a centred dialog with continue and cancel buttons. Each button reports the choice to a
 * DialogClickListener and then closes the dialog. getInstance lazily builds one shared dialog.
 * show() displays only while that shared reference exists, and it clears the reference in finally,
 * so the next getInstance call builds a fresh dialog. onCreate inflates the layout, wires the
 * buttons only when a listener exists, and sizes the window to the screen width less 40
 * density-independent pixels.
 */
package com.veldania.souyue.headline.commonlist.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.veldania.souyue.headline.R;

/*
 * 网络变化提示对话框
 */
public class NetChangeDialog extends Dialog implements
		android.view.View.OnClickListener {

	public interface DialogClickListener {
		public void onContinue();
		public void onCancel();
	}

	private static NetChangeDialog instance = null;
	private static int dialogWidth = LayoutParams.WRAP_CONTENT;
	private static int dialogHeight = LayoutParams.WRAP_CONTENT;

	private Context context;
	private DialogClickListener clickListener;

	public static NetChangeDialog getInstance(Context context, DialogClickListener listener) {

		// Double-checked creation: while an earlier dialog is still held, the context and listener
		// passed on later calls are ignored.
		if (instance == null) {
			synchronized (NetChangeDialog.class) {
				if (instance == null) {
					instance = new NetChangeDialog(context, listener);
				}
			}
		}
		return instance;
	}

	public NetChangeDialog(Context context, DialogClickListener listener) {
		super(context, R.style.transparent_dialog_style);

		this.context = context;
		this.clickListener = listener;
	}

	@Override
	public void show() {

		// Shows nothing when the static instance is null, as for a dialog built directly with the
		// constructor or one whose earlier show already cleared it.
		if (instance != null && (!instance.isShowing())) {
			try {
				super.show();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Cleared whether show succeeded or threw, so one display attempt ends reuse of
				// this dialog through getInstance.
				instance = null;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_netchange);

		// Without a listener the buttons get no click handler, so pressing them neither reports
		// nor dismisses.
		if (clickListener != null) {

			findViewById(R.id.btn_continue).setOnClickListener(this);
			findViewById(R.id.btn_cancel).setOnClickListener(this);
		}

		Window window = getWindow();
		LayoutParams layoutParams = window.getAttributes();

		float scale = context.getResources().getDisplayMetrics().density;
		int[] displaySize = getDisplaySize(context);

		// Example: a screen 1080 px wide at density 3.0 gives 1080 - 120 = 960 px; the height
		// stays WRAP_CONTENT.
		layoutParams.width = (int) (displaySize[0] - 40 * scale);
		layoutParams.height = dialogHeight;
		layoutParams.gravity = Gravity.CENTER;

		window.setAttributes(layoutParams);
		// Only the two buttons (or Back) can close the dialog; a touch outside it does not.
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.btn_continue) {
			if (clickListener != null)
				clickListener.onContinue();
			dismiss();
		} else if (id == R.id.btn_cancel) {
			if (clickListener != null)
				clickListener.onCancel();
			dismiss();
		}
	}

	/**
	 * get the display size (width, height) in pixels
	 */
	private int[] getDisplaySize(Context context) {
		int[] displaySize = new int[2];

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		displaySize[0] = metrics.widthPixels;
		displaySize[1] = metrics.heightPixels;
		return displaySize;
	}
}
