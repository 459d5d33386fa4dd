package com.veldania.souyue.headline.mine.register;

import android.widget.CompoundButton;

/**
 * Forwards the terms checkbox state to onCheckedChanged, which stores it in agreed. Nothing is
 * debounced here; every toggle passes through.
 */
final class RegisterActivity$$ViewBinder$3 implements CompoundButton.OnCheckedChangeListener {
    final  RegisterActivity$$ViewBinder binder;
    final  RegisterActivity activity;

    RegisterActivity$$ViewBinder$3(RegisterActivity$$ViewBinder binder, RegisterActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.onCheckedChanged(buttonView, isChecked);
    }
}
