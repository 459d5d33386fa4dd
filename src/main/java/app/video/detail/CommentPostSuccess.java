/*
 * Handles a successful top-level comment post by building a local comment from the response id and
 * the typed text, inserting it into the presenter's shared list and updating the view, so the new
 * comment shows without a reload.
 */
package app.video.detail;

import android.view.View;

import app.check.StringUtils;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.detail.comment.CommentsForCircleAndNews;
import com.veldania.souyue.headline.manager.user.UserManager;

import rx.functions.Action1;

final class CommentPostSuccess implements Action1
{
	final CommentPresenter presenter;

	CommentPostSuccess(CommentPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void call(Object o)
	{
		JsonObject jsonObject = (JsonObject) o;
		long commentId;
		try
		{
			// A missing or non-numeric comment_id throws here; the handler then returns with no
			// toast and leaves the popup open.
			commentId = jsonObject.get("comment_id").getAsLong();
		} catch (Exception e)
		{
			return;//if there is no comment_id,just assume failure
		}
		CommentsForCircleAndNews item = new CommentsForCircleAndNews();
		item.setContent(presenter.commentText);
		// When logged out the default nickname is kept; when logged in the user's nickname is
		// used, or the user name if the nickname is empty.
		String temp = presenter.activity.getString(R.string.default_nickname);
		if (UserManager.getInstance().isLogin())
		{
			temp = UserManager.getInstance().getUser()
					.getNickName();
			if (StringUtils.isEmpty((Object) temp))
			{
				temp = UserManager.getInstance().getUser()
						.getUserName();
			}
		}
		item.setNickname(temp);
		item.setCreate_time(String.valueOf(System.currentTimeMillis()));
		item.setComment_id(commentId);
		item.setUser_id(UserManager.getInstance().getUser().getUserId());
		item.setImage_url(UserManager.getInstance().getUser().getImage());
		// Each page's hot comments are added ahead of its latest ones, so with hot comments from
		// the first page only, index hotComments.size() heads the latest block; e.g. with 3 hot
		// comments the new one goes to index 3.
		presenter.comments.add(presenter.hotComments.size(), item);
		presenter.adapter.notifyDataSetChanged();
		ToastUtils.show(presenter.baseView.getCtx(), presenter.baseView.getCtx().getResources().getString(R.string.comment_detail_success));
		presenter.dismissComment();
		presenter.baseView.setNoCommentVisible(View.GONE);
		presenter.baseView.addCountCount();
	}
}
