/*
 * Describes what a video detail screen exposes to the code driving it: its comment list, favorite
 * and share buttons, footer and root views, the hosting Activity and the document identifiers. It
 * also has setters for favorite state, the comment adapter, empty-comment visibility and error
 * display.
 */
package com.veldania.souyue.headline.detail.video.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.veldania.souyue.headline.detail.comment.CommentAdapter;

public interface VideoDetailView {


    void setNoCommentVisible(int visible);

    void addCountCount();

    ListView getCommentList();

    ImageButton getFaviritedView();

    ImageButton getShareView();

    void showError();

    boolean getFavState();

    void setCommentAdapter(CommentAdapter commentAdapter);

    String getSrpId();

    String getDocId();

    String getDocType();

    String getKeyword();

    Activity getCtx();

    void setHasFavorited(boolean b);

    View getFootView();

    View getView();
}
