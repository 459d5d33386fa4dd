/*
 * Connects the share menu to the presenter: it supplies the content to share, handles the
 * copy-link and report menu positions itself, and reports share results with a toast.
 */
package app.video.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.detail.ReportActivity;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareManager;

import com.veldania.souyue.headline.R;

final class ShareMenuCallback implements ShareManager.ShareCallback
{

	final CommentPresenter presenter;

	ShareMenuCallback(CommentPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public ShareContent getShareContent()
	{
		return presenter.buildShareContent();
	}

	@Override
	public void clickCallBack(int position, ShareContent content)
	{
		// Position 6 copies getArticleUrl() to the clipboard and 7 opens ReportActivity for this
		// document; other positions do nothing here.
		switch (position)
		{
			// copy link
			case 6:
				ClipboardManager cmb = (ClipboardManager) presenter.baseView.getCtx().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("article url", presenter.getArticleUrl());
				cmb.setPrimaryClip(clipData);
				break;
			// report
			case 7:
				ReportActivity.invoke(presenter.baseView.getCtx(), presenter.baseView.getDocType(), presenter.baseView.getDocId());
				break;
		}
		// Every position, 6 and 7 included, is also passed to onShareItemClicked for subclasses.
		presenter.onShareItemClicked(position, content);
	}

	@Override
	public void doShareResult(int state, ShareContent content)
	{
		// Only state 1 counts as success and calls onShareSuccess; any other state shows the
		// failure toast.
		if (state == 1)
		{
			ToastUtils.show(presenter.baseView.getCtx(), presenter.baseView.getCtx().getResources().getString(R.string.share_success));
			presenter.onShareSuccess();
		} else
		{
			ToastUtils.show(presenter.baseView.getCtx(), presenter.baseView.getCtx().getResources().getString(R.string.share_fail));
		}
	}
}
