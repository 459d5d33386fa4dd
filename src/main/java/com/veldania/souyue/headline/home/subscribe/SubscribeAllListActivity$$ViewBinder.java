/*
 * Connects the activity's annotated fields to views in its layout. bind finds four views by id
 * through the Finder, stores them on the target, and routes clicks on the network-error view to
 * target.click. The returned ActivityUnbinder keeps that view so unbind can remove its click
 * listener and drop the activity reference.
 */
package com.veldania.souyue.headline.home.subscribe;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class SubscribeAllListActivity$$ViewBinder<T extends SubscribeAllListActivity> implements ViewBinder<T> {
  protected static final class ActivityUnbinder<T extends SubscribeAllListActivity> implements Unbinder {
    private T target;

    View boundNetErrorView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Removing the listener stops the view from holding the anonymous listener that references
      // the activity.
      if (boundNetErrorView != null) boundNetErrorView.setOnClickListener(null);
      target = null;
    }
  }

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = new ActivityUnbinder<>(target);

    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.lv_category_list, "field 'leftListView'");
    target.leftListView = finder.castView(view, R.id.lv_category_list, "field 'leftListView'");
    view = finder.findRequiredView(source, R.id.lv_newsource_subscribe, "field 'rightListView'");
    target.rightListView = finder.castView(view, R.id.lv_newsource_subscribe, "field 'rightListView'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'netErrorView' and method 'click'");
    target.netErrorView = view;
    // Kept on the unbinder so unbind can reach this view after binding.
    unbinder.boundNetErrorView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach click().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.dataView = finder.findRequiredView(source, R.id.dataview, "field 'dataView'");
    return unbinder;
  }
}
