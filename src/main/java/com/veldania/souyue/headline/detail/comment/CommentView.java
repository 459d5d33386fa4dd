/*
 * Declares what a comment screen offers a caller: setting ding and comment counts, showing loading
 * and error states, refreshing and paging the list, handling clicks, closing, and supplying a
 * ShareManager.
 */
package com.veldania.souyue.headline.detail.comment;

import android.view.View;

import com.zs.sharelibrary.ShareManager;

public interface CommentView {

    void setCounts(int dingCount, int commentCount);

    void showLoading();

    void hideLoading();

    void showError();

    void setDingNum(int dingCount);

    void setDingChecked(boolean isDing);

    void handleClick(View view);

    void refreshList();

    void loadMore();

    void finishView();

    ShareManager getShareHelper();
}
