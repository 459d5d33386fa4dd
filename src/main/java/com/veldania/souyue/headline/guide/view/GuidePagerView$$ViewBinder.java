/*
 * Finds the view with id guide_gridview in the given source and stores it in the pager view's
 * gridView field. It throws if the layout lacks that id or the view is not a GridView.
 */
package com.veldania.souyue.headline.guide.view;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class GuidePagerView$$ViewBinder<T extends GuidePagerView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PagerViewUnbinder unbinder = new PagerViewUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.guide_gridview, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.guide_gridview, "field 'gridView'");
    return unbinder;
  }

  protected static final class PagerViewUnbinder<T extends GuidePagerView> implements Unbinder {
    private T target;

    protected PagerViewUnbinder(T target) {
      this.target = target;
    }
    
    public void unbind() {
    }
  }
}
