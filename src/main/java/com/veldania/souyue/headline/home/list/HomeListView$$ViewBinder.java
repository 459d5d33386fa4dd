/*
 * Binds HomeListView's four view fields to their layout ids. Each view is found in the source and
 * cast to the field's type. findRequiredView fails with the quoted field name if an id is missing.
 * The unbinder it returns only drops its reference to the target and leaves the bound fields set.
 */
package com.veldania.souyue.headline.home.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.veldania.souyue.headline.R;

public class HomeListView$$ViewBinder<T extends com.veldania.souyue.headline.home.list.HomeListView> implements butterknife.internal.ViewBinder<T>  {

  @Override
  public final Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = new HomeListViewUnbinder<T>(target);
    target.layoutNetError = finder.castView((View) finder.findRequiredView(source, R.id.rl_net_error, "field 'layoutNetError'"), R.id.rl_net_error, "field 'layoutNetError'");
    target.listview = finder.castView((View) finder.findRequiredView(source, R.id.refresh_listview, "field 'listview'"), R.id.refresh_listview, "field 'listview'");
    target.loadingView = finder.castView((View) finder.findRequiredView(source, R.id.ll_data_loading, "field 'loadingView'"), R.id.ll_data_loading, "field 'loadingView'");
    target.rl_nodata = finder.castView((View) finder.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'"), R.id.rl_nodata, "field 'rl_nodata'");
    return unbinder;
  }

  /**
   * Holds the target only so that unbind can release the reference.
   */
  protected static final class HomeListViewUnbinder<T extends com.veldania.souyue.headline.home.list.HomeListView> implements Unbinder {
    private T target;

    protected HomeListViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      target = null;
    }

  }
}
