/*
 * Shows a font-size seek bar in a dialog and passes each progress change to a select listener, if
 * one is set. The seek bar exists only after onCreate, so progress set earlier is kept only in a
 * field.
 */
package com.veldania.souyue.headline.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.SeekBar;

import com.veldania.souyue.headline.R;

public final class FontSizeDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

	private SeekBar seekBar;
	private int progress;

	private SlideChangeFontView.OnSelectListener listener;

	public FontSizeDialog(Context context, int theme) {
		super(context, theme);
	}

	public FontSizeDialog(Context context) {
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.font_pop);
		seekBar = (SeekBar) findViewById(R.id.slide_change_font);
		seekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * Before onCreate the seek bar is null, so only the field changes. After onCreate, setting the
	 * bar also fires onProgressChanged when the value differs.
	 */
	public final void setProgress(int p) {
		this.progress = p;
		if (seekBar != null) {
			seekBar.setProgress(progress);
		}
	}

	public final void setOnSelectListener(SlideChangeFontView.OnSelectListener l) {
		this.listener = l;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (listener != null) {
			this.listener.onSelect(progress);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}
}
