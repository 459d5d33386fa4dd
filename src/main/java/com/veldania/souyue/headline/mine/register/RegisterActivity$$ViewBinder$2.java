package com.veldania.souyue.headline.mine.register;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards delete_phone clicks to click. The debouncing base class drops repeats that arrive
 * before it re-enables itself.
 */
final class RegisterActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final  RegisterActivity$$ViewBinder binder;
    final  RegisterActivity activity;

    RegisterActivity$$ViewBinder$2(RegisterActivity$$ViewBinder binder, RegisterActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.click( view);
    }
}
