/*
 * Binds the settings activity's list view and logout container to the views found in the source,
 * and sends list item clicks to the activity's onItemClick. It returns an unbinder that keeps the
 * list view so it can later remove the click listener. A second unbind call throws, because the
 * first call nulls the target.
 */
package com.veldania.souyue.headline.mine.setting;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, Object target, Object source) {
    final SettingActivity activity = (SettingActivity) target;
    SettingUnbinder<SettingActivity> unbinder = new SettingUnbinder<SettingActivity>(activity);
    View view;
    // Both lookups are required, so a layout missing either id makes the finder fail instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.setting_listview, "field 'mSettingListview' and method 'onItemClick'");
    activity.mSettingListview = finder.castView(view, R.id.setting_listview, "field 'mSettingListview'");
    unbinder.listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        activity.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_logout, "field 'logout'");
    activity.logout = finder.castView(view, R.id.ll_logout, "field 'logout'");
    return unbinder;
  }

  protected static final class SettingUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View listView;

    protected SettingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mSettingListview = null;
      target.logout = null;
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      listView = null;
      target = null;
    }
  }
}
