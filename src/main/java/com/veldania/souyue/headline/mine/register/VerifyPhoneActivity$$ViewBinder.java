/*
 * Binds VerifyPhoneActivity's seven view fields by id and routes the next and resend buttons to
 * its onClick through debouncing listeners. The returned unbinder keeps those two clickable views,
 * so that unbind can detach their listeners and null every bound field.
 */
package com.veldania.souyue.headline.mine.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class VerifyPhoneActivity$$ViewBinder<T extends VerifyPhoneActivity> implements ViewBinder<T> {
  @Override public final Unbinder bind(final Finder finder, final T target, Object source) {
    VerifyPhoneUnbinder unbinder = new VerifyPhoneUnbinder<>(target);
    // Each findRequiredView throws, naming the quoted field, if its id is not in the bound
    // hierarchy.
    target.mFillPhone = (EditText) finder.castView(finder.findRequiredView(source, R.id.fill_phone, "field 'mFillPhone'"), R.id.fill_phone, "field 'mFillPhone'");
    target.mEtPhoneCode = (EditText) finder.castView(finder.findRequiredView(source, R.id.phone_code, "field 'mEtPhoneCode'"), R.id.phone_code, "field 'mEtPhoneCode'");
    target.mVerifyPhone = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.verify_phone, "field 'mVerifyPhone'"), R.id.verify_phone, "field 'mVerifyPhone'");
    target.mResetPassword = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.reset_password, "field 'mResetPassword'"), R.id.reset_password, "field 'mResetPassword'");
    View view;
    // btn_next is both a field and a click target; the same id selects the submit branch in
    // onClick.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = (Button) finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView throws, naming the quoted field, if the view found under tv_resend is not a Button.
    view = finder.findRequiredView(source, R.id.tv_resend, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = (Button) finder.castView(view, R.id.tv_resend, "field 'mBtnSend'");
    unbinder.resendView = view;
    // Debouncing here comes on top of the activity's own isFastDoubleClick guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone label is bound last and has no listener, so the unbinder only nulls it.
    target.mTvphone = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_register_phone, "field 'mTvphone'"), R.id.tv_register_phone, "field 'mTvphone'");
    return unbinder;
  }

  protected static final class VerifyPhoneUnbinder<T extends VerifyPhoneActivity> implements Unbinder {
    private T target;

    View nextView;

    View resendView;

    protected VerifyPhoneUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Calling unbind twice throws, since target is nulled at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mFillPhone = null;
      target.mEtPhoneCode = null;
      target.mVerifyPhone = null;
      target.mResetPassword = null;
      target.mBtnNext = null;
      target.mBtnSend = null;
      target.mTvphone = null;

      // Clearing the listeners stops the views from holding the anonymous listeners, which
      // reference target.
      nextView.setOnClickListener(null);
      nextView = null;

      resendView.setOnClickListener(null);
      resendView = null;

      target = null;
    }
  }
}
