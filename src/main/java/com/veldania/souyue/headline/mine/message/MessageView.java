/*
 * Lets a presenter switch a list screen's loading, footer, empty and end-of-data states and reach
 * its adapters.
 */
package com.veldania.souyue.headline.mine.message;

import com.veldania.souyue.headline.mine.comment.CommentAdapter;

public interface MessageView {
	void setLoading();
	void setLoadingDone();
	void setFootDone();
	void isNoMore();
	void showEmptyData();
	CommentAdapter getCommentAdapter();
	MessageAdapter getMessageAdapter();
}
