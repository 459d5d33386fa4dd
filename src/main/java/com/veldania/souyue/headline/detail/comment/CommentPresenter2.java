/*
 * Contract for the reply screen's presenter: refresh, binding comment and author, replying and
 * praising.
 */
package com.veldania.souyue.headline.detail.comment;

import commonlist.presenter.Refreshable;

public interface CommentPresenter2 extends Refreshable {

	void bindUser(String id, String username, String avatarurl);

	void showReplyWindow(ReplyActivity replyActivity);

	void praise();
}
