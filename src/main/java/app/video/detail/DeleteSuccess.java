/*
 * Removes a deleted comment from the presenter's lists once the request succeeds, then refreshes
 * the adapter, shows a success toast and shows the empty view when no rows remain.
 */
package app.video.detail;

import android.view.View;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.detail.comment.CommentsForCircleAndNews;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

final class DeleteSuccess implements Action1
{
	final DeleteClickListener listener;
	final long delPostsId;

	DeleteSuccess(DeleteClickListener listener, long delPostsId)
	{
		this.listener = listener;
		this.delPostsId = delPostsId;
	}

	@Override
	public void call(Object o)
	{
		// Matches are collected first because removing from comments while iterating it would
		// throw ConcurrentModificationException; every match is removed, duplicates included.
		List<CommentsForCircleAndNews> toDeleteList = new ArrayList<CommentsForCircleAndNews>();
		for (CommentsForCircleAndNews dbean : listener.presenter.comments)
		{
			if (dbean.getComment_id() == delPostsId)
			{
				toDeleteList.add(dbean);
			}
		}
		for (CommentsForCircleAndNews dbean : listener.presenter.hotComments)
		{
			if (dbean.getComment_id() == delPostsId)
			{
				// Only the first match is removed, and the loop stops at once so the iterator is
				// not used after the change.
				listener.presenter.hotComments.remove(dbean);
				break;
			}
		}
		for (CommentsForCircleAndNews dbean : toDeleteList)
		{
			listener.presenter.comments.remove(dbean);
		}
		listener.presenter.adapter.notifyDataSetChanged();
		ToastUtils.show(listener.presenter.baseView.getCtx(), listener.presenter.baseView.getCtx().getResources().getString(R.string.post_delete_success));
		if (listener.presenter.adapter.getCount() == 0)
		{
			listener.presenter.baseView.setNoCommentVisible(View.VISIBLE);
		}
	}
}
