/*
 * Forwards list scroll events to the presenter: each scroll updates the last visible index, and a
 * change of scroll state may trigger loading the next page.
 */
package app.video.detail;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener
{

	final CommentPresenter presenter;

	ListScrollListener(CommentPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		presenter.handleScrollState(scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		presenter.handleScroll(firstVisibleItem, visibleItemCount);
	}
}
