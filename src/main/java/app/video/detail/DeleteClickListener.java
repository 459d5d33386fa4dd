/*
 * Deletes a comment when its delete action is tapped: it sends a delete request with the document
 * type, document id and comment id, and passes that id to DeleteSuccess so the same comment can be
 * removed locally.
 */
package app.video.detail;

import com.veldania.souyue.headline.detail.comment.CommentAdapter;
import com.veldania.souyue.headline.detail.comment.CommentDeleteRequest;
import com.veldania.souyue.headline.detail.comment.CommentsForCircleAndNews;
import com.veldania.souyue.headline.net.http.core.Http;

/**
 * @desc 删除评论
 */
final class DeleteClickListener implements CommentAdapter.OnPostDeleteListener
{

	final CommentPresenter presenter;

	DeleteClickListener(CommentPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onPostDelete(CommentsForCircleAndNews clickItem)
	{
		CommentDeleteRequest request = new CommentDeleteRequest();
		long delPostsId = clickItem.getComment_id();
		request.fillParams(presenter.baseView.getDocType(),
				presenter.baseView.getDocId(),
				String.valueOf(delPostsId));
		Http.getInstance().doRequest(request).
				subscribe(new DeleteSuccess(this, delPostsId),
						new DeleteFailure(this));
	}
}
