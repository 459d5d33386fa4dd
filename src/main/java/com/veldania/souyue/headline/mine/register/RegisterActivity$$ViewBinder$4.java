package com.veldania.souyue.headline.mine.register;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards tv_terms_of_service clicks to click. The debouncing base class drops repeats that
 * arrive before it re-enables itself.
 */
final class RegisterActivity$$ViewBinder$4 extends DebouncingOnClickListener {
    final  RegisterActivity$$ViewBinder binder;
    final  RegisterActivity activity;

    RegisterActivity$$ViewBinder$4(RegisterActivity$$ViewBinder binder, RegisterActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.click( view);
    }
}
