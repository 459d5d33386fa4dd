/*
 * Defines what a comment-capable detail view exposes to its presenter: identifiers of the shown
 * document, the comment list with its adapter and footer, the favorite and share buttons with
 * favorite state, empty and error display, and a root view and context.
 */
package com.veldania.souyue.headline.detail.video.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.veldania.souyue.headline.detail.comment.ListViewPostsAdapter;

public interface ICommentView {

    void addCountCount();

    ListView getCommentList();

    String getDocType();

    String getDocId();

    String getSrpId();

    String getKeyword();

    void setCommentAdapter(ListViewPostsAdapter adapter);

    boolean getFavState();

    ImageButton getFaviritedView();

    ImageButton getShareView();

    void setHasFavorited(boolean isHasFav);

    void setNoCommentVisible(int visibility);

    View getFootView();

    void showError();

    View getView();

    Context getContext();
    
}
