/*
 * Handles an error from the request toggleFavorite makes when getFavState is true: prints the
 * trace and shows the cancel-failure toast, leaving the favorited state as it was.
 */
package app.video.detail;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ToastUtils;

import rx.functions.Action1;

final class FavoriteAddFailure implements Action1
{
	final CommentPresenter presenter;

	FavoriteAddFailure(CommentPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void call(Object o)
	{
		Throwable t = (Throwable) o;
		t.printStackTrace();
		ToastUtils.show(presenter.baseView.getCtx(), presenter.baseView.getCtx().getResources().getString(R.string.favorite_cancel_fail));
	}
}
