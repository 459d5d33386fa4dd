package com.veldania.souyue.headline.mine.register;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards delete_sure_password clicks to click. The debouncing base class drops repeats that
 * arrive before it re-enables itself.
 */
final class ResetPasswordActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final  ResetPasswordActivity$$ViewBinder binder;
    final  ResetPasswordActivity activity;

    ResetPasswordActivity$$ViewBinder$2(ResetPasswordActivity$$ViewBinder binder, ResetPasswordActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.click( view);
    }
}
