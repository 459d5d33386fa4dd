/*
 * Gives dialogs a shared base layout and puts subclass content into its inner frame. Either a
 * layout id passed in is inflated there, or initContent supplies the content. initViews is called
 * after initContent, so subclasses can look up views of the content they inflated.
 */
package com.veldania.souyue.headline.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.FrameLayout;

import com.veldania.souyue.headline.R;

public class BaseDialog extends Dialog {
	private FrameLayout contentFrame;
	/**
	 * -1 means no layout was given, so onCreate skips inflation here.
	 */
	private int layoutResId = -1;

	public BaseDialog(Context context) {
		super(context, R.style.im_dialog_style);
	}

	public BaseDialog(Context context, @LayoutRes int layoutResId) {
		super(context, R.style.im_dialog_style);
		this.layoutResId = layoutResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_base);
		contentFrame = (FrameLayout) findViewById(R.id.dialog_base_content);
		if (layoutResId != -1) {
			inflateLayout(layoutResId);
		}
		initContent();
		initViews();
	}

	protected void initViews() {}

	protected void initContent() {}

	/**
	 * Clears the frame first, so each call replaces earlier content.
	 */
	public final void inflateLayout(int layout) {
		contentFrame.removeAllViews();
		View.inflate(getContext(), layout, contentFrame);
	}
}
