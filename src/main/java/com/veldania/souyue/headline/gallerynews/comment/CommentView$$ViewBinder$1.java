package com.veldania.souyue.headline.gallerynews.comment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on the jump button to CommentView.onClick. The debouncing base drops rapid repeat
 * taps.
 */
final class CommentView$$ViewBinder$1 extends DebouncingOnClickListener {
    final CommentView$$ViewBinder this$0;
    final CommentView val$target;

    CommentView$$ViewBinder$1(CommentView$$ViewBinder this$0, CommentView commentview) {
        super();
        this.this$0 = this$0;
        val$target = commentview;
    }

    @Override
    public final void doClick(View p0) {
        val$target.onClick(p0);
    }
}
