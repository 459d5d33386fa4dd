/*
 * Handles a failed comment delete by showing the delete-failure toast and printing the stack
 * trace; the lists and adapter stay unchanged.
 */
package app.video.detail;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ToastUtils;

import rx.functions.Action1;

final class DeleteFailure implements Action1
{
	final DeleteClickListener listener;

	DeleteFailure(DeleteClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void call(Object o)
	{
		Throwable tr = (Throwable) o;
		ToastUtils.show(listener.presenter.baseView.getCtx(), listener.presenter.baseView.getCtx().getResources().getString(R.string.post_delete_fail));
		tr.printStackTrace();
	}
}
