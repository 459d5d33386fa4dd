/*
 * Butter Knife binder for SmsActivity: bind finds four required views in the source by id and
 * casts each into its activity field, with the field name in any lookup or cast failure message.
 * The returned unbinder only drops its reference to the target, leaving the activity's fields set,
 * and a second unbind throws.
 */
package com.veldania.souyue.headline.mine.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class SmsActivity$$ViewBinder<T extends SmsActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    BindingUnbinder<T> unbinder = new BindingUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.sms_listview, "field 'mSmsListview'");
    target.mSmsListview = finder.castView(view, R.id.sms_listview, "field 'mSmsListview'");
    view = finder.findRequiredView(source, R.id.all_empty_view, "field 'noMessage'");
    target.noMessage = finder.castView(view, R.id.all_empty_view, "field 'noMessage'");
    view = finder.findRequiredView(source, R.id.ll_data_loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.ll_data_loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'netError'");
    target.netError = finder.castView(view, R.id.rl_net_error, "field 'netError'");
    return unbinder;
  }

  protected static final class BindingUnbinder<T extends SmsActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public void unbind() {
      // The first unbind nulls target, which is how a repeat call is detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target = null;
    }
  }
}
