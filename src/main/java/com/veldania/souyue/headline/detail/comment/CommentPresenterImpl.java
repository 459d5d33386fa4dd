/*
 * Drives the reply screen for one comment. bindUser passes the comment id to a CommentFetcher,
 * shows the author and takes the shared CommentsForCircleAndNews from MemoryCache, and refresh
 * then loads the replies into the adapter. showReplyWindow opens a dimming popup whose text
 * watcher and send button post a reply, while delete and praise use their own requests. Each
 * success edits replyList, the activity's counters and the cached commentBean together. bindUser
 * must run before refresh, praise, send or delete, refresh before send or delete, and
 * showReplyWindow before any text or click callback, since each fills fields the later ones read.
 */
package com.veldania.souyue.headline.detail.comment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.check.StringUtils;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.manager.config.MemoryCache;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.List;

import headline.request.CommentGoodRequest;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class CommentPresenterImpl implements TextWatcher, View.OnClickListener, ReplyAdapter.ReplyDeleteCallback, CommentPresenter2 {

	final ReplyActivity activity;
	private final CommentFetcher commentFetcher;
	private CommentApi replySender;

	ReplyAdapter adapter;
	/**
	 * Set by refresh and handed to the adapter; later adds and removes edit this same list and
	 * pass it to the adapter again.
	 */
	List<Reply> replyList;
	/**
	 * Text of the reply being sent, read again in the success callback.
	 */
	String commentText;
	private Button sendButton;
	PopupWindow popupWindow;
	private EditText commentEditText;
	/**
	 * Shared object from MemoryCache, edited in place so anything else reading the same entry sees
	 * the new counts and replies.
	 */
	CommentsForCircleAndNews commentBean;

	public CommentPresenterImpl(ReplyActivity baseView) {
		activity = baseView;
		commentFetcher = new CommentFetcher();
	}

	@Override
	public void bindUser(String commentid, String username, String avatarurl) {
		adapter = activity.getAdapter();
		commentFetcher.setCommentId(commentid);
		activity.setUserName(username);
		activity.showUserAvatar(avatarurl);
		adapter.setReplyDeleteCallback(this);
		replySender = new CommentApi();

		commentBean = MemoryCache.getInstance().get("COMMENT_UPDATE", null);
	}

	@Override
	public void showReplyWindow(final ReplyActivity replyActivity) {
		ViewGroup customView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.write_comment, null);
		commentEditText = ButterKnife.findById(customView, R.id.comment_text);
		sendButton = ButterKnife.findById(customView, R.id.comment_send);
		commentEditText.addTextChangedListener(this);
		sendButton.setOnClickListener(this);

		// Focusable, so the EditText inside can take keyboard input.
		popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 点击关闭
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 0.5 dimming set below once the popup closes, however it is closed.
				WindowManager.LayoutParams params = activity.getWindow().getAttributes();
				params.alpha = 1.0f;// 设置本身透明度 0.0-1.0
				activity.getWindow().setAttributes(params); // 设置窗口透明度
			}
		});
		// 此时弹出后背景颜色变黑暗
		WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
		wl.alpha = 0.5f; // 设置窗口透明度
		activity.getWindow().setAttributes(wl);

		// 响应点击事件
		popupWindow.setTouchable(true);
		// 让点击区域外也能消失
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x99ffffff));
		// Resize mode keeps the popup above the soft keyboard.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Anchored at the bottom of the activity's content frame with no offset.
		popupWindow.showAtLocation(replyActivity.mFlContent, Gravity.BOTTOM, 0, 0);

	}

	@Override
	public void praise() {
		CommentGoodRequest commentGoodRequest = new CommentGoodRequest();
		commentGoodRequest.setId(40009);
		// The comment id is made a string by concatenation; the last argument is left empty.
		commentGoodRequest.fillParams(activity.getDocType(), activity.getDocId(), activity.getSrpId(),
				activity.getKeyword(), "" + activity.getCommentId(), "");
		Http.getInstance().doRequest(commentGoodRequest).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Object>() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						ApiException apiException = ApiException.get(e);
						if (apiException != null) {
							// Only server codes below 700 get a toast; higher codes fail silently,
							// and errors that are not an ApiException show the network-error text.
							if (apiException.getResCode() < 700) {
								ToastUtils.makeText(activity, "点赞失败，请重试", Toast.LENGTH_SHORT);
								ToastUtils.show();
							}
						} else {
							ToastUtils.makeTextFromRes(activity, R.string.souyue_neterror, Toast.LENGTH_SHORT);
							ToastUtils.show();
						}
					}

					@Override
					public void onNext(Object t) {
						// Success lights the praise icon and adds one to the count, e.g. 12
						// becomes 13, which is also written to the cached comment as the string
						// "13".
						activity.setDingImage(true);
						activity.setDingNum(activity.getDingNum() + 1);
						commentBean.setHas_praised(true);
						commentBean.setGood_num(String.valueOf(activity.getDingNum()));
					}
				});
	}

	@Override
	public void refresh() {
		// Shows the loading state; the reply arrives on the main thread, where the list replaces
		// the adapter's content and the header data is set, and any failure shows the error view
		// instead.
		activity.setLoading();
		commentFetcher.fetchComment().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CommentBean>() {
			@Override
			public void call(CommentBean bean) {
				replyList = bean.getReplyList();
				adapter.setReplies(replyList);
				activity.setUserData(bean);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				activity.setErrorView();
			}
		});
	}

	// ------------popwindow出现时------start--------------------
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any non-empty text, even only spaces, enables send; clearing the field disables it and
		// restores the disabled background.
		if (s.length() > 0) {
			sendButton.setBackgroundResource(R.drawable.comment_send_enable);
			sendButton.setEnabled(true);
		} else {
			sendButton.setBackgroundResource(R.drawable.comment_send_disable);
			sendButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_send:
			// Captured now so the success callback adds exactly the text that was sent.
			commentText = commentEditText.getText().toString();
			replySender.setEditParams(activity.getDocType(), activity.getDocId(), commentText,
					"" + activity.getCommentId());
			replySender.loadEdit().observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<JsonObject>() {
						@Override
						public void call(JsonObject obj) {
							// With empty text nothing is added and the popup stays open.
							if (StringUtils.isNotEmpty(commentText)) {
								ToastUtils.showText(activity,
										activity.getResources().getString(R.string.reply_success));
								Reply r = new Reply();
								r.setUser_id(UserManager.getInstance().getUser().getUserId());
								// The id comes from the response's reply_id, so a later delete of
								// this reply sends the server's id.
								r.setReply_id(obj.get("reply_id").getAsLong());
								String username = UserManager.getInstance().getUser().getNickName();
								// The nickname falls back to the user id when it is empty.
								r.setNickname(StringUtils.isEmpty((Object) username) ? UserManager.getInstance().getUser().getUserId()
										+ "" : username);
								r.setContent(commentText);
								// Reply time is the local epoch milliseconds as a string.
								r.setReply_time("" + System.currentTimeMillis());
								// Inserted at index 0 so the new reply shows first; the same
								// object goes into the cached comment's list below.
								replyList.add(0, r);
								adapter.setReplies(replyList);
								popupWindow.dismiss();

								// 增加评论数
								activity.setReplyNum(activity.getReplyNum() + 1);
								commentBean.getReplyList().add(0, r);
								commentBean.setReplyTotalSize(commentBean.getReplyTotalSize() + 1);
							}

						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							// The popup closes on any failure; a toast follows only for server
							// codes below 700.
							popupWindow.dismiss();
							ApiException e = ApiException.get(throwable);
							if (e != null) {
								if (e.getResCode() < 700) {
									ToastUtils.showText(activity,
											activity.getResources().getString(R.string.reply_fail));
								}
							}
						}
					});
			break;
		}
	}

	// ------------popwindow出现时------end--------------------

	// ------------删除回复------------------
	@Override
	public void onReplyDelete(final Reply clickItem) {
		// Asks for confirmation first; only the neutral button deletes, and the negative one just
		// closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("删除提示")
				.setMessage("您确定删除该回复吗？")
				.setNeutralButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ReplyDeleteRequest replyDeleteRequest = new ReplyDeleteRequest();
						replyDeleteRequest.addParams("replyId", "" + clickItem.getReply_id());
						Http.getInstance().doRequest(replyDeleteRequest).subscribe(new Action1<Object>() {
							@Override
							public void call(Object o) {
								// 移除被删除的回复
								replyList.remove(clickItem);
								// List.remove(Object) matches clickItem by equals, in this list
								// and in the cached comment's list below.
								adapter.setReplies(replyList);
								ToastUtils.showText(activity, activity.getResources().getString(R.string.reply_delete_success));
								// 减少评论数
								activity.setReplyNum(activity.getReplyNum() - 1);
								commentBean.getReplyList().remove(clickItem);
								// The total drops by one, mirroring the increment after a send.
								commentBean.setReplyTotalSize(commentBean.getReplyTotalSize() - 1);
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								// A failed delete is only logged; lists and counters stay
								// unchanged.
								throwable.printStackTrace();
							}
						});
					}
				}).setNegativeButton("取消", null);
		builder.create().show();
	}
}
