/*
 * Opens the comment popup in reply mode when a comment's reply action is tapped.
 */
package app.video.detail;

import android.view.View;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.detail.comment.CommentAdapter;
import com.veldania.souyue.headline.detail.comment.CommentsForCircleAndNews;

/**
 * @desc 回复点击
 */
final class ReplyClickListener implements CommentAdapter.OnReplyClickListener
{
	final CommentPresenter presenter;

	ReplyClickListener(CommentPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onReplyClick(CommentsForCircleAndNews clickItem) {
		// showCommentPopup must come first: it creates a new commentInput and resets replying to
		// false, so a hint or flag set before it would be lost.
		presenter.showCommentPopup((View) presenter.baseView.getView());
		presenter.replyTarget = clickItem;
		presenter.commentInput.setHint(presenter.baseView.getCtx().getResources().getString(R.string.reply) + " " + clickItem.getNickname() + ":");
		presenter.replying = true;
	}
}
