/*
 * Binds SubmitRegisterActivity's views by id and routes the send-code and register buttons to its
 * onClick through debouncing listeners. bind returns an unbinder that keeps both clickable views,
 * so that unbind can later null the activity's fields and detach the listeners.
 */
package com.veldania.souyue.headline.mine.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class SubmitRegisterActivity$$ViewBinder<T extends SubmitRegisterActivity> implements ViewBinder<T> {
  @Override public final Unbinder bind(final Finder finder, final T target, Object source) {
    SubmitRegisterUnbinder unbinder = new SubmitRegisterUnbinder<>(target);
    // findRequiredView throws, naming the quoted field, if the id is not in the bound view
    // hierarchy, so each of these views must exist there.
    target.mEtRegisterCode = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_register_code, "field 'mEtRegisterCode'"), R.id.et_register_code, "field 'mEtRegisterCode'");
    target.mTvphone = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_register_phone, "field 'mTvphone'"), R.id.tv_register_phone, "field 'mTvphone'");
    target.mEtRegisterPwd = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_register_pwd, "field 'mEtRegisterPwd'"), R.id.et_register_pwd, "field 'mEtRegisterPwd'");
    View view;
    // The delete_user id is the send-code button. It is stored as mBtnSend and also wired to
    // onClick, where the same id selects the send-code branch.
    view = finder.findRequiredView(source, R.id.delete_user, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = (Button) finder.castView(view, R.id.delete_user, "field 'mBtnSend'");
    unbinder.sendCodeView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow too closely on a previous
    // one before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The register button has no field, only a listener, so its view is kept only in the unbinder.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected static final class SubmitRegisterUnbinder<T extends SubmitRegisterActivity> implements Unbinder {
    private T target;

    View registerView;

    View sendCodeView;

    protected SubmitRegisterUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second call to unbind throws, because target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mEtRegisterCode = null;
      target.mTvphone = null;
      target.mEtRegisterPwd = null;
      target.mBtnSend = null;

      registerView.setOnClickListener(null);
      registerView = null;

      sendCodeView.setOnClickListener(null);
      sendCodeView = null;

      target = null;
    }
  }
}
