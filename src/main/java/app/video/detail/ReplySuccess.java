/*
 * Handles a successful reply by adding a local Reply to the target comment so it shows without a
 * reload, then leaves reply mode and closes the popup.
 */
package app.video.detail;

import app.check.StringUtils;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.detail.comment.Reply;
import com.veldania.souyue.headline.manager.user.UserManager;

import java.util.ArrayList;

import rx.functions.Action1;

final class ReplySuccess implements Action1
{
	final CommentPresenter presenter;

	ReplySuccess(CommentPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void call(Object o)
	{
		// With empty commentText nothing happens: no toast, and the popup stays open in reply
		// mode.
		if (StringUtils.isNotEmpty(presenter.commentText))
		{
			ToastUtils.show(presenter.baseView.getCtx(), presenter.baseView.getCtx().getResources().getString(R.string.reply_success));
			Reply reply = new Reply();
			reply.setUser_id(UserManager.getInstance().getUser().getUserId());
			// Nickname is the default string when logged out, otherwise the user's nickname, or
			// the user name if that is empty.
			String temp = presenter.activity.getString(R.string.default_nickname);
			if (UserManager.getInstance().isLogin())
			{
				temp = UserManager.getInstance().getUser().getNickName();
				if (StringUtils.isEmpty((Object) temp))
				{
					temp = UserManager.getInstance().getUser().getUserName();
				}
			}
			reply.setNickname(temp);
			reply.setContent(presenter.commentText);
			reply.setReply_time("" + System.currentTimeMillis());
			// The reply list is created on first use; the new reply goes to index 0 and the total
			// count rises by one, e.g. 4 becomes 5.
			if (presenter.replyTarget.getReplyList() == null)
			{
				presenter.replyTarget.setReplyList(new ArrayList<Reply>());
			}
			presenter.replyTarget.getReplyList().add(0, reply);
			presenter.replyTarget.setReplyTotalSize(presenter.replyTarget.getReplyTotalSize() + 1);
			presenter.adapter.notifyDataSetChanged();
			presenter.replying = false;
			presenter.baseView.addCountCount();
			presenter.dismissComment();
		}
	}
}
