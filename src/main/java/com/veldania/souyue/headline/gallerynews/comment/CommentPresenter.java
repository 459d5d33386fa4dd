/*
 * Specialises the shared comment presenter for the gallery-news screen. It feeds the superclass a
 * CommentDataSource, shows the view's loading state before each refresh, and records an analytics
 * event after each submitted comment. It provides no share content and no article URL.
 */
package com.veldania.souyue.headline.gallerynews.comment;

import android.app.Activity;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;


import com.veldania.souyue.headline.detail.video.data.VideoDataApi;
import com.zs.sharelibrary.ShareContent;

import java.util.HashMap;

public final class CommentPresenter extends app.video.detail.CommentPresenter {

    private final CommentDataSource dataSource3;
    private final CommentView commentView;

    public CommentPresenter(CommentView commentView, Activity context) {
        super(commentView, context);
        this.commentView = commentView;
         dataSource3 = new CommentDataSource();
    }

    @Override
    public final void refresh() {
        commentView.showLoading();
        // showLoading runs first, so the loading layout is visible before the superclass refresh
        // begins.
        super.refresh();
    }

    @Override
    protected final void submitComment() {
        super.submitComment();
        String eventId = "gallerynews.comment.post";
        HashMap map = new HashMap();
        // The event is sent only after the superclass submit returns, with an empty attribute map.
        ZSSdkUtil.onEvent(activity, eventId, map);
    }

    @Override
    public final VideoDataApi createDataSource() {
        return dataSource3;
    }

    @Override
    public final ShareContent buildShareContent() {
        return null;
    }

    @Override
    public final String getArticleUrl() {
        return null;
    }
}
