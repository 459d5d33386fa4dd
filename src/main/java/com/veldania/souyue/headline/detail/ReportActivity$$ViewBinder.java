/*
 * Butter Knife view binder for ReportActivity. bind finds the required view with id report_list in
 * the source, casts it, stores it in the target's lvReport and returns an unbinder.
 */
package com.veldania.souyue.headline.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ViewBinder<T> {
  @Override
  public final Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> activityUnbinder = new ActivityUnbinder<>(target);
    // findRequiredView throws instead of returning null when the layout lacks the id, so bind
    // never leaves lvReport unset.
    target.lvReport = finder.castView(finder.findRequiredView(source, R.id.report_list, "field 'lvReport'"), R.id.report_list, "field 'lvReport'");
    return activityUnbinder;
  }

  protected static final class ActivityUnbinder<T extends ReportActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Clears only the unbinder's own reference; the target's lvReport keeps its view.
      target = null;
    }
  }
}
