/*
 * Binds the detail screen's views into a DetailActivity and wires its click handling, using Butter
 * Knife's Finder to locate each view by resource id inside the given source. bind looks up eleven
 * views, casts each into the matching field of the target, and routes clicks on five of them (the
 * comment jump text, discuss, danmaku, share and the exception image) to the target's single click
 * method. The returned ViewUnbinder keeps the target and those five clickable views. Calling
 * unbind once clears every bound field and detaches the listeners, and a second call throws.
 */
package com.veldania.souyue.headline.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

/**
 * The type bound lets subclasses of DetailActivity use these bindings, since only fields declared
 * on DetailActivity are assigned.
 */
public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ViewBinder<T> {
  @Override
  public final Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as soon as it is
    // found; unbind needs these references to remove the listeners.
    ViewUnbinder<T> unbinder = new ViewUnbinder<>(target);

    View view;
    // findRequiredView throws an exception that names the description string when the id is absent
    // from the source, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.comment_list, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, R.id.comment_list, "field 'mCommentList'");
    view = finder.findRequiredView(source, R.id.tv_jump_comment_window, "field 'mTvJumpCommentWindow' and method 'click'");
    target.mTvJumpCommentWindow = finder.castView(view, R.id.tv_jump_comment_window, "field 'mTvJumpCommentWindow'");
    unbinder.jumpCommentView = view;
    // All five listeners call the same target.click, which tells the views apart by id; the
    // debouncing base class drops repeated clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_detail_discuss, "field 'mIbDetailDiscuss' and method 'click'");
    target.mIbDetailDiscuss = finder.castView(view, R.id.ib_detail_discuss, "field 'mIbDetailDiscuss'");
    unbinder.discussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_detail_danmu, "field 'mIbDetailDanmu' and method 'click'");
    target.mIbDetailDanmu = finder.castView(view, R.id.ib_detail_danmu, "field 'mIbDetailDanmu'");
    unbinder.danmuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_detail_share, "field 'mIbDetailShare' and method 'click'");
    target.mIbDetailShare = finder.castView(view, R.id.ib_detail_share, "field 'mIbDetailShare'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Display-only views get no listener and so are not stored on the unbinder.
    view = finder.findRequiredView(source, R.id.ib_detail_discuss_num, "field 'mIbDetailDiscussNum'");
    target.mIbDetailDiscussNum = finder.castView(view, R.id.ib_detail_discuss_num, "field 'mIbDetailDiscussNum'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'mLlDetail'");
    target.mLlDetail = finder.castView(view, R.id.ll_detail, "field 'mLlDetail'");
    view = finder.findRequiredView(source, R.id.detail_exception_data, "field 'mIvExceptionData' and method 'click'");
    target.mIvExceptionData = finder.castView(view, R.id.detail_exception_data, "field 'mIvExceptionData'");
    unbinder.exceptionDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_custom_loading, "field 'mCustomLoading'");
    target.mCustomLoading = finder.castView(view, R.id.detail_custom_loading, "field 'mCustomLoading'");
    view = finder.findRequiredView(source, R.id.custom_loading_bird, "field 'mIvBird'");
    target.mIvBird = finder.castView(view, R.id.custom_loading_bird, "field 'mIvBird'");
    view = finder.findRequiredView(source, R.id.detail_danmuview, "field 'mDanmakuView'");
    target.mDanmakuView = finder.castView(view, R.id.detail_danmuview, "field 'mDanmakuView'");
    return unbinder;
  }

  /**
   * Holds the target until unbind; a null target marks the bindings as already cleared.
   */
  protected static final class ViewUnbinder<T extends DetailActivity> implements Unbinder {
    private T target;

    View jumpCommentView;
    View discussView;
    View danmuView;
    View shareView;
    View exceptionDataView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Rejects a second unbind, which would otherwise dereference the cleared target.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommentList = null;
      target.mTvJumpCommentWindow = null;
      target.mIbDetailDiscuss = null;
      target.mIbDetailDanmu = null;
      target.mIbDetailShare = null;
      target.mIbDetailDiscussNum = null;
      target.mLlDetail = null;
      target.mIvExceptionData = null;
      target.mCustomLoading = null;
      target.mIvBird = null;
      target.mDanmakuView = null;

      // Listeners are detached so these views no longer hold the anonymous listeners that
      // reference the target.
      jumpCommentView.setOnClickListener(null);
      discussView.setOnClickListener(null);
      danmuView.setOnClickListener(null);
      shareView.setOnClickListener(null);
      exceptionDataView.setOnClickListener(null);
      // Cleared last so the check at the top rejects any further call.
      this.target = null;
    }
  }
}
