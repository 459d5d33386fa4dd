/*
 * Binds CommentView's annotated fields to views in a layout and wires its jump-to-comment text.
 * bind treats its second argument as the CommentView to fill and looks up every id in its third
 * argument. findRequiredView fails if any of the five ids is absent. The tv_jump_comment_window
 * view is stored on the returned unbinder and given a debounced listener that forwards clicks to
 * CommentView.onClick.
 */
package com.veldania.souyue.headline.gallerynews.comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldania.souyue.headline.R;

public class CommentView$$ViewBinder<T extends CommentView>
        implements ViewBinder {

    @Override
    public final Unbinder bind(final Finder finder, Object source, Object obj) {
        CommentView target = (CommentView) source;
        android.view.View view;
        CommentUnbinder unbinder = new CommentUnbinder(target);
        view = (View) finder.findRequiredView(obj, R.id.listView, "field 'commentList'");
        target.commentList = (ListView) finder.castView(view, R.id.listView, "field 'commentList'");
        view = (View) finder.findRequiredView(obj, R.id.have_no_comment, "field 'have_no_comment'");
        target.have_no_comment = (LinearLayout) finder.castView(view, R.id.have_no_comment, "field 'have_no_comment'");
        view = (View) finder.findRequiredView(obj, R.id.loading_layout, "field 'loadingLayout'");
        // loading_layout and error_layout are kept as plain View fields, so no castView is needed
        // for them.
        target.loadingLayout = view;
        view = (View) finder.findRequiredView(obj, R.id.error_layout, "field 'errorLayout'");
        target.errorLayout = view;
        view = (View) finder.findRequiredView(obj, R.id.tv_jump_comment_window, "field 'mTvJumpCommentWindow' and method 'onClick'");
        target.mTvJumpCommentWindow = (TextView) finder.castView(view, R.id.tv_jump_comment_window, "field 'mTvJumpCommentWindow'");
        unbinder.clickView = view;
        view.setOnClickListener(new JumpCommentClick(this, target));
        return unbinder;
    }

    protected static final class CommentUnbinder<T extends CommentView> implements Unbinder
    {
        private T target;
        View clickView;

        protected CommentUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Only the unbinder's own reference is cleared; the view fields on the target and the
            // click listener stay as they were.
            target = null;
        }
    }

    static final class JumpCommentClick extends DebouncingOnClickListener {
        final CommentView$$ViewBinder binder;
        final CommentView target;

        JumpCommentClick(CommentView$$ViewBinder binder, CommentView commentview) {
            super();
            this.binder = binder;
            target = commentview;
        }

        @Override
        public final void doClick(View p0) {
            // DebouncingOnClickListener calls doClick only for the clicks it lets through, so
            // rapid repeat taps do not each reach onClick.
            target.onClick(p0);
        }
    }
}
