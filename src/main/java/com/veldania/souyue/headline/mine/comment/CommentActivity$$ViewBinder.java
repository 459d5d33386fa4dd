/*
 * Binds the comment screen's views into its fields: bind looks up each of six views in the source
 * by resource id, casts it to the field's type, assigns it, and then returns an unbinder. The
 * unbinder holds only the target reference; unbind drops it and refuses a second call.
 */
package com.veldania.souyue.headline.mine.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ViewBinder<T> {
  @Override public final Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = new ViewUnbinder<>(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so each
    // of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'mIbBack'");
    target.mIbBack = finder.castView(view, R.id.ib_back, "field 'mIbBack'");
    view = finder.findRequiredView(source, R.id.ib_back_error, "field 'backError'");
    target.backError = finder.castView(view, R.id.ib_back_error, "field 'backError'");
    view = finder.findRequiredView(source, R.id.comment_listview, "field 'mCommentListview'");
    target.mCommentListview = finder.castView(view, R.id.comment_listview, "field 'mCommentListview'");
    view = finder.findRequiredView(source, R.id.no_comment, "field 'mNoComment'");
    target.mNoComment = finder.castView(view, R.id.no_comment, "field 'mNoComment'");
    view = finder.findRequiredView(source, R.id.ll_data_loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.ll_data_loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'netError'");
    target.netError = finder.castView(view, R.id.rl_net_error, "field 'netError'");
    return unbinder;
  }

  protected static final class ViewUnbinder<T extends CommentActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target = null;
    }
  }
}
