/*
 * On success of the request toggleFavorite makes when getFavState is true, marks the view as not
 * favorited and shows the cancel-success toast.
 */
package app.video.detail;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ToastUtils;

import rx.functions.Action1;

final class FavoriteAddSuccess implements Action1
{
	final CommentPresenter presenter;

	FavoriteAddSuccess(CommentPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void call(Object o)
	{
		presenter.baseView.setHasFavorited(false);
		ToastUtils.show(presenter.baseView.getCtx(), presenter.baseView.getCtx().getResources().getString(R.string.favorite_cancel_success));
	}
}
