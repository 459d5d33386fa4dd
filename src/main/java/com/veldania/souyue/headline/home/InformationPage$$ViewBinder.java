/*
 * Binds the views of an InformationPage layout to the page's fields and click handlers, and
 * returns an object that undoes that binding. bind finds each required view by id in the source
 * and casts it to its field's type. For the three clickable views, it also stores the view in the
 * unbinder and attaches a listener that forwards clicks to the page. unbind clears the page fields
 * and listeners and then drops its target, so it can be called only once per bind.
 */
package com.veldania.souyue.headline.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.view.PagerSlidingTabStrip;

public class InformationPage$$ViewBinder<T extends InformationPage> implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    // Unchecked cast: the target must be the InformationPage (or subclass) this binder was chosen
    // for.
    T page = (T) target;
    ViewUnbinder<T> unbinder = new ViewUnbinder(page);
    View view;
    view = (View) finder.findRequiredView(source, R.id.enter_search, "field 'mHotSearch' and method 'onClick'");
    page.mHotSearch = (TextView) finder.castView(view, R.id.enter_search, "field 'mHotSearch'");
    // The clickable view is kept so unbind can remove its listener; the page field alone would be
    // nulled first.
    unbinder.enterSearchView = view;
    // The search field and the edit button both end in page.onClick, which tells them apart by
    // view id.
    view.setOnClickListener(new SearchClick(this, page));
    page.mPagerSlidingTabStrip = (PagerSlidingTabStrip) finder.castView(finder.findRequiredView(source, R.id.circle_index_indicator, "field 'mPagerSlidingTabStrip'"), R.id.circle_index_indicator, "field 'mPagerSlidingTabStrip'");
    view = (View) finder.findRequiredView(source, R.id.manager_btn_edit, "field 'mImageButton' and method 'onClick'");
    page.mImageButton = (ImageButton) finder.castView(view, R.id.manager_btn_edit, "field 'mImageButton'");
    unbinder.editView = view;
    view.setOnClickListener(new EditChannelClick(this, page));
    page.mViewPager = (ViewPager) finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
    // No castView step is needed because the field is declared as a plain View.
    page.loadingLayout = (View) finder.findRequiredView(source, R.id.loading, "field 'loadingLayout'");
    view = (View) finder.findRequiredView(source, R.id.home_remindme_iv, "field 'home_remindme_iv' and method 'onRemindMeClick'");
    page.home_remindme_iv = (ImageView) finder.castView(view, R.id.home_remindme_iv, "field 'home_remindme_iv'");
    unbinder.remindView = view;
    view.setOnClickListener(new RemindMeClick(this, page));
    return unbinder;
  }

  /**
   * Holds the page and the three views that got listeners, so unbind can clear both without
   * looking the views up again.
   */
  protected static final class ViewUnbinder<T extends InformationPage> implements Unbinder {
    private T target;
    View enterSearchView;
    View editView;
    View remindView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null at the end of unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mHotSearch = null;
      target.mPagerSlidingTabStrip = null;
      target.mImageButton = null;
      target.mViewPager = null;
      target.loadingLayout = null;
      target.home_remindme_iv = null;

      // Removing the listeners drops their reference to the page, not only the page's references
      // to the views.
      enterSearchView.setOnClickListener(null);
      enterSearchView = null;
      editView.setOnClickListener(null);
      editView = null;
      remindView.setOnClickListener(null);
      remindView = null;

      target = null;
    }
  }

  /**
   * The debouncing base class filters repeated clicks before doClick runs; this subclass only
   * forwards the click to the page.
   */
  static final class SearchClick extends DebouncingOnClickListener {
    final InformationPage$$ViewBinder viewBinder;
    final InformationPage page;

    SearchClick(InformationPage$$ViewBinder viewBinder,
        InformationPage page) {
      this.viewBinder = viewBinder;
      this.page = page;
    }

    @Override
    public final void doClick(View view) {
      page.onClick(view);
    }
  }

  static final class EditChannelClick extends DebouncingOnClickListener {
    final InformationPage$$ViewBinder viewBinder;
    final InformationPage page;

    EditChannelClick(InformationPage$$ViewBinder viewBinder,
        InformationPage page) {
      this.viewBinder = viewBinder;
      this.page = page;
    }

    @Override
    public final void doClick(View view) {
      page.onClick(view);
    }
  }

  /**
   * Forwards to onRemindMeClick instead of the shared onClick used by the other two listeners.
   */
  static final class RemindMeClick extends DebouncingOnClickListener {
    final InformationPage$$ViewBinder viewBinder;
    final InformationPage page;

    RemindMeClick(InformationPage$$ViewBinder viewBinder,
        InformationPage page) {
      this.viewBinder = viewBinder;
      this.page = page;
    }

    @Override
    public final void doClick(View view) {
      page.onRemindMeClick(view);
    }
  }
}
