/*
 * Binds MainActivity's mFrameLayout field to the R.id.main_content view through ButterKnife's
 * Finder. It returns an Unbinder that clears that field again and drops its reference to the
 * activity.
 */
package com.veldania.souyue.headline;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public final Unbinder bind(Finder finder, T target, Object source) {
    return new MainActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static final class ViewUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this(target);
      // findRequiredView fails with the given field description when the layout has no
      // main_content view, so binding must happen after the activity's content view is set.
      target.mFrameLayout = finder.castView(finder.findRequiredView(source, R.id.main_content, "field 'mFrameLayout'"), R.id.main_content, "field 'mFrameLayout'");
    }

    @Override
    public void unbind() {
      // A second unbind call finds target already null and does nothing.
      if (target != null) {
        target.mFrameLayout = null;
        target = null;
      }
    }
  }
}
