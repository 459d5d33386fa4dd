/*
 * Wires AboutActivity's WebView through ButterKnife. bind finds the view by id, casts it into the
 * target field and returns an unbinder. Unbinding clears that field and may happen only once.
 */
package com.veldania.souyue.headline.mine.setting;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Fails with a message naming the field if the source has no view with this id.
    view = finder.findRequiredView(source, R.id.about_webview, "field 'about_webview'");
    target.about_webview = finder.castView(view, R.id.about_webview, "field 'about_webview'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /** Simplifies the unbinding of views in {@link #bind} for subclasses. */
  protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.about_webview = null;
    }
  }
}
