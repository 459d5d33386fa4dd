/*
 * Handles a failed reply: it leaves reply mode, closes the popup and keyboard, and shows the
 * reply-failure toast only for an ApiException whose result code is below 700.
 */
package app.video.detail;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.net.http.core.ApiException;

import rx.functions.Action1;

final class ReplyFailure implements Action1
{

	final CommentPresenter presenter;

	ReplyFailure(CommentPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void call(Object o)
	{
		Throwable mThr = (Throwable) o;
		presenter.replying = false;
		presenter.dismissComment();
		ApiException apiException = ApiException.get(mThr);
		if (apiException != null)
		{
			if (apiException.getResCode() < 700)
			{
				ToastUtils.show(presenter.activity, presenter.activity.getResources().getString(R.string.reply_fail));
			}
		}
	}
}
