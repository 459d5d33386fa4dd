/*
 * Connects GuideActivity's layout to its fields: it looks up the pager, indicator and loading view
 * by id, casts them into the matching fields, and routes clicks on the start button to the
 * activity's onClick. findRequiredView and castView throw when an id is absent or the view has the
 * wrong type, so the layout must contain all four views.
 */
package com.veldania.souyue.headline.guide.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder unbinder = new ActivityUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.guide_viewpager, "field 'guideViewPager'");
    target.guideViewPager = (ViewPager) finder.castView(view, R.id.guide_viewpager, "field 'guideViewPager'");
    view = finder.findRequiredView(source, R.id.guide_indicator, "field 'guide_indicator'");
    target.guide_indicator = (CircleIndicator) finder.castView(view, R.id.guide_indicator, "field 'guide_indicator'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.loadingView = view;
    view = finder.findRequiredView(source, R.id.btn_start, "method 'onClick'");
    unbinder.startButton = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected static final class ActivityUnbinder<T extends GuideActivity> implements Unbinder {
    private T target;

    View startButton;
    protected ActivityUnbinder(T target) {
      this.target = target;
    }
    
    public void unbind() {
    }
  }
}
