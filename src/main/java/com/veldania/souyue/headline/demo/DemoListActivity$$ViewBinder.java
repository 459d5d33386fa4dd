/*
 * Butter Knife view binder for DemoListActivity. bind finds the required view with id listview in
 * the source, casts it, stores it in the target's mListView and returns an unbinder.
 */
package com.veldania.souyue.headline.demo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class DemoListActivity$$ViewBinder<T extends DemoListActivity> implements ViewBinder<T> {
  @Override
  public final Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> activityUnbinder = new ActivityUnbinder<>(target);
    // findRequiredView throws instead of returning null when the layout lacks the id, so bind
    // never leaves the field unset.
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
    return activityUnbinder;
  }

  protected static final class ActivityUnbinder<T extends DemoListActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Clears only the unbinder's own reference; the target's mListView keeps its view.
      target = null;
    }
  }
}
