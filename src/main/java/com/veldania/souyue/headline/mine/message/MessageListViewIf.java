/*
 * Callbacks a message list screen gives its presenter: full-page loading and empty states, footer
 * states while loading more, and access to its two adapters.
 */
package com.veldania.souyue.headline.mine.message;

import com.veldania.souyue.headline.mine.comment.CommentAdapter;

public interface MessageListViewIf {
    void setLoading();

    void setLoadingDone();

    void showEmptyData();

    void setFootLoading();//加载更多时loading--控制加载更多时的布局显示

    void setFootDone();//加载更多结束

    void isNoMore();//加载更多为空

    MessageAdapter getMessageAdapter();

    CommentAdapter getCommentAdapter();
}
