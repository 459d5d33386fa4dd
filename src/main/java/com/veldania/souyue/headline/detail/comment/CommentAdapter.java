/*
 * Binds a list of comments to recycled list rows, caching each row's child views in a holder
 * stored as the row's tag. Each row shows an avatar, name, time, text, praise and reply counters
 * and up to three inline replies. The hot list is read only for its emptiness and size, which
 * place the "hot" header on row 0 and the "latest" header on the row just after the hot section;
 * every row's data comes from the main comment list. Praising and deleting one's own reply send
 * requests and, on success, change the comment object in place and call notifyDataSetChanged so
 * getView redraws it. Deleting one's own comment and tapping the reply area are only passed to
 * listeners the host sets, and tapping "show more" puts the comment in MemoryCache and opens
 * ReplyActivity.
 */
package com.veldania.souyue.headline.detail.comment;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.home.channel.view.ConfirmDialog;
import com.veldania.souyue.headline.manager.config.MemoryCache;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;

import app.check.StringUtils;
import headline.request.CommentGoodRequest;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块里帖子的adapter
 */
public final class CommentAdapter extends BaseAdapter {
    /**
     * Rows to show. A non-null list from the caller is kept as the same object, so changes the
     * caller makes to it appear after notifyDataSetChanged.
     */
    List<CommentsForCircleAndNews> comments;
    /** 上下文 */
    Activity activity;
    /**
     * Set through setPostDeleteListener. While it is null, confirming a comment delete closes the
     * dialog and does nothing else.
     */
    OnPostDeleteListener postDeleteListener;
    OnReplyClickListener replyClickListener;
    /**
     * Only its emptiness and size are read, to place the section headers; its items are never
     * drawn from this list.
     */
    private List<CommentsForCircleAndNews> hotComments;
    private DisplayMetrics displayMetrics;

    /**
     * 80dp and 130dp converted to pixels by the screen density and truncated: at density 2.0 they
     * are 160 and 260, at 1.5 they are 120 and 195.
     */
    int smallWidthPx;
    int largeWidthPx;

    /**
     * Document context copied into every praise request and handed to ReplyActivity when "show
     * more" is tapped.
     */
    String docType;
    String docId;
    String srpId;
    String keyword;
    /**
     * Read once in the constructor, so a later login change does not alter which delete links are
     * shown until a new adapter is built.
     */
    private long currentUserId;

    /**
     * Null lists become empty lists, so getCount and the header checks in getView can use them
     * without null checks. The constructor also calls getUser() and reads its id directly, so a
     * user object must already exist when the adapter is built.
     */
    public CommentAdapter(Activity context, List<CommentsForCircleAndNews> postsList,
                          List<CommentsForCircleAndNews> postsListHot, String docType, String docId, String srpId, String keyword) {
        this.activity = context;
        if (postsList == null) {
            comments = new ArrayList<CommentsForCircleAndNews>();
        } else {
            comments = postsList;
        }

        if (postsListHot == null) {
            hotComments = new ArrayList<CommentsForCircleAndNews>();
        } else {
            hotComments = postsListHot;
        }

        this.docType = docType;
        this.docId = docId;
        this.srpId = srpId;
        this.keyword = keyword;

        displayMetrics = activity.getResources().getDisplayMetrics();
        smallWidthPx = (int) (80 * displayMetrics.density);
        largeWidthPx = (int) (130 * displayMetrics.density);
        currentUserId = UserManager.getInstance().getUser().getUserId();
    }

    @Override
    public final int getCount() {
        // Only the main comment list counts; hot comments add no rows of their own.
        return comments.size();
    }

    @Override
    public final Object getItem(int i) {

        // Returns null on an empty list; for a non-empty list the index must be in range or get
        // throws.
        if (comments != null && comments.size() > 0) {
            return comments.get(i);
        }
        return null;
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup viewGroup) {
        final CommentViewHolder viewHolder;

        // 优化Adapter，寻找到convertView 不为null
        if (convertView == null) {
            // A new row is inflated and all its child views are looked up once; recycled rows
            // reuse them through the tag set below.
            viewHolder = new CommentViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.detail_posts_item, null);
            viewHolder.hotTip = (TextView) convertView.findViewById(R.id.item_hot_tip);
            viewHolder.latestTip = (TextView) convertView.findViewById(R.id.item_latest_tips);
            viewHolder.lineTop = convertView.findViewById(R.id.item_line_top);
            viewHolder.userPhoto = (ZSImageView) convertView.findViewById(R.id.item_user_photo); // 头像
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_name); // 一级评论的名字
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_time); // 发帖时间
            viewHolder.content = (TextView) convertView.findViewById(R.id.item_content); // 文字内容
            viewHolder.dingLayout = (LinearLayout) convertView.findViewById(R.id.item_ding);
            viewHolder.dingImage = (ImageView) convertView.findViewById(R.id.item_ding_image);
            viewHolder.dingNum = (TextView) convertView.findViewById(R.id.item_ding_num);
            viewHolder.deleteText = (TextView) convertView.findViewById(R.id.item_delete_text);
            viewHolder.replyLayout = (LinearLayout) convertView.findViewById(R.id.item_reply);
            viewHolder.replyImage = (ImageView) convertView.findViewById(R.id.item_reply_image);
            viewHolder.replyNum = (TextView) convertView.findViewById(R.id.item_reply_num);
            viewHolder.showMore = (TextView) convertView.findViewById(R.id.item_show_more);

            // 回复
            viewHolder.replyLayout1 = (LinearLayout) convertView.findViewById(R.id.item_reply_1);
            viewHolder.replyContent1 = (TextView) convertView.findViewById(R.id.reply_content_1);
            viewHolder.replyTime1 = (TextView) convertView.findViewById(R.id.reply_time_1);
            viewHolder.replyDelete1 = (TextView) convertView.findViewById(R.id.reply_delete_1);


            viewHolder.replyLayout2 = (LinearLayout) convertView.findViewById(R.id.item_reply_2);
            viewHolder.replyContent2 = (TextView) convertView.findViewById(R.id.reply_content_2);
            viewHolder.replyTime2 = (TextView) convertView.findViewById(R.id.reply_time_2);
            viewHolder.replyDelete2 = (TextView) convertView.findViewById(R.id.reply_delete_2);


            viewHolder.replyLayout3 = (LinearLayout) convertView.findViewById(R.id.item_reply_3);
            viewHolder.replyContent3 = (TextView) convertView.findViewById(R.id.reply_content_3);
            viewHolder.replyTime3 = (TextView) convertView.findViewById(R.id.reply_time_3);
            viewHolder.replyDelete3 = (TextView) convertView.findViewById(R.id.reply_delete_3);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }

        // Only the last row gets 10dp of bottom space. The else branch resets the padding because
        // a recycled view may have been the last row before.
        if (position == getCount() - 1) {
            convertView.setPadding(0, 0, 0, DisplayUtils.dpToPx(activity, 10.0F));
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }

        // The top divider is hidden on the first row, where there is nothing above it to separate.
        if (position == 0) {
            viewHolder.lineTop.setVisibility(View.GONE);
        } else {
            viewHolder.lineTop.setVisibility(View.VISIBLE);
        }

        // The hot header shows on row 0 only when the hot list has items.
        if (!hotComments.isEmpty() && position == 0) {
            viewHolder.hotTip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hotTip.setVisibility(View.GONE);
        }

        // The latest header goes on the row whose index equals the hot list's size: with 3 hot
        // comments it appears on row 3, and with none it appears on row 0 in place of the hot
        // header.
        if (position == hotComments.size()) {
            viewHolder.latestTip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.latestTip.setVisibility(View.GONE);
        }

        // 根据position获取数据
        final CommentsForCircleAndNews info = comments.get(position);
        // The holder keeps the comment it last showed, but the click handlers below read the list
        // by position instead.
        viewHolder.comment = info;
        if (info != null) {
            viewHolder.userPhoto.setImageURL(info.getImage_url(),
                            ZSImageOptions.getDefaultConfigCircle(activity, R.drawable.default_user_image));

            // An empty nickname falls back to the default nickname string.
            viewHolder.name.setText(StringUtils.isNotEmpty(info.getNickname()) ? info
                            .getNickname() : activity.getResources().getString(
                            R.string.default_nickname));
            viewHolder.time.setText(StringUtils.friendlyTime(info.getCreate_time()));

            // 赞
            viewHolder.dingNum.setText(!"0".equals(info.getGood_num()) && !StringUtils.isEmpty(info.getGood_num())? info.getGood_num() : "0");
            // The praise count above shows good_num unless it is empty, and "0" then. The reply
            // count uses the comment's total, which can exceed the number of replies loaded in its
            // reply list.
            viewHolder.replyNum.setText(String.valueOf(info.getReplyTotalSize()));

            // 判断是不是自己的评论
            if (currentUserId == info.getUser_id()) {
                // 自己的评论
                viewHolder.deleteText.setVisibility(View.VISIBLE);
                // Only shown on the current user's own comments. The click reads the comment at
                // this position when tapped, not when bound. Confirming only passes it to the
                // delete listener, so removing it from the list and refreshing are left to the
                // host.
                viewHolder.deleteText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CommentsForCircleAndNews news = comments.get(position);
                        final ConfirmDialog dialog = new ConfirmDialog(activity,
                                        40, R.layout.loginout, R.style.im_dialog_style, false);
                        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                        Button confirm = (Button) dialog.findViewById(R.id.dialog_confirm);
                        ((TextView) dialog.findViewById(R.id.dialog_message_info))
                                        .setText(activity.getResources().getString(R.string.delete_confirm));
                        // Only the two buttons close the dialog; touches outside it are ignored.
                        dialog.setCanceledOnTouchOutside(false);
                        cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                if (postDeleteListener != null) {
                                    postDeleteListener.onPostDelete(news);
                                }
                            }
                        });
                        dialog.show();
                    }
                });
            } else {
                // Hidden explicitly because a recycled row may have belonged to one of the user's
                // own comments.
                viewHolder.deleteText.setVisibility(View.GONE);
            }

            // An already praised comment gets the red icon and a disabled layout. A disabled view
            // does not fire its click listener, so the same comment cannot be praised twice from
            // this row, while an unpraised one is re-enabled for recycled rows.
            if (info.isHas_praised()) {
                viewHolder.dingImage.setImageDrawable(activity.getResources()
                                .getDrawable(R.drawable.ding_red));
                viewHolder.dingLayout.setEnabled(false);

            } else {
                viewHolder.dingImage.setImageDrawable(activity.getResources()
                                .getDrawable(R.drawable.ding_white));
                viewHolder.dingLayout.setEnabled(true);
            }


            // Sends the praise request for the comment at this position. The listener is set even
            // when the layout is disabled and fires only while it is enabled.
            viewHolder.dingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommentsForCircleAndNews clickItem = comments.get(position);
                    CommentGoodRequest request = new CommentGoodRequest();
                    request.setId(40009);
                    request.fillParams("" + docType, docId, srpId, keyword, "" + clickItem.getComment_id(), "" + clickItem.getBlog_id());
                    // Results are observed on the main thread, since the callbacks show toasts and
                    // change data the list draws from.
                    Http.getInstance()
                            .doRequest(request)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // An error from which no ApiException can be derived is shown
                                    // as a network error.
                                    ApiException exception = ApiException.get(e);
                                    if (exception != null) {
                                        // Result codes below 700 show a fixed praise-failure
                                        // toast; codes of 700 and above show nothing.
                                        if (exception.getResCode() < 700) {
                                            ToastUtils.show(activity, "\u70b9\u8d5e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        ToastUtils.show(activity, R.string.souyue_neterror, Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onNext(Object result) {
                                    // 点赞后设为已点赞
                                    clickItem.setHas_praised(true);
                                    // The new count is the stored good_num plus one: "12" becomes
                                    // "13", while an empty or non-numeric value counts as 0 and
                                    // becomes "1".
                                    int count = 0;
                                    if (!StringUtils.isEmpty(clickItem.getGood_num())) {
                                        try {
                                            count = Integer.parseInt(clickItem.getGood_num());
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    count++;

                                    clickItem.setGood_num(count + "");
                                    // The redraw picks up the red icon, the disabled layout and
                                    // the new count.
                                    notifyDataSetChanged();
                                }

                            });

                }
            });


            // Tapping the reply area passes the comment at this position to the reply listener;
            // with no listener set, nothing happens.
            viewHolder.replyLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (replyClickListener != null) {
                        replyClickListener.onReplyClick(comments.get(position));
                    }
                }
            });


            viewHolder.userPhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            // Empty text hides the content view, so the row shows no blank gap.
            if (StringUtils.isNotEmpty(info.getContent())) {
                viewHolder.content.setText(info.getContent());
                viewHolder.content.setVisibility(View.VISIBLE);
            } else {
                viewHolder.content.setVisibility(View.GONE);
            }

            final List<Reply> replyList = info.getReplyList();
            // With no replies, all three reply rows and the "show more" link are hidden, which a
            // recycled row may still be showing.
            if (replyList == null || replyList.size() == 0) {
                // 隐藏回复的布局
                viewHolder.replyLayout1.setVisibility(View.GONE);
                viewHolder.replyLayout2.setVisibility(View.GONE);
                viewHolder.replyLayout3.setVisibility(View.GONE);
                viewHolder.showMore.setVisibility(View.GONE);
            } else {

                // Each block shows one more reply and hides the rows after it, so a recycled row
                // drops leftovers; later blocks re-show what they need. With two replies, rows 1
                // and 2 show, and row 3 and "show more" stay hidden.
                if (replyList.size() > 0) {
                    viewHolder.replyLayout1.setVisibility(View.VISIBLE); // 这个是条回复都是显示，其他的显示与否要看实际情况
                    viewHolder.replyLayout2.setVisibility(View.GONE);
                    viewHolder.replyLayout3.setVisibility(View.GONE);
                    viewHolder.showMore.setVisibility(View.GONE);
                    Reply reply = replyList.get(0);
                    // The highlighted range runs from 0 to just past the first colon: for "Li :
                    // hi" that is 0 to 4, the nickname and separator. A colon inside the nickname
                    // ends the colored part earlier.
                    final String text = reply.getNickname() + " : " + reply.getContent();
                    SpannableStringBuilder sb = StringUtils.highlight(text, 0,
                                    text.indexOf(":") + 1, Color.parseColor("#5ACBC8"));
                    viewHolder.replyContent1.setText(sb);
                    viewHolder.replyTime1.setText(StringUtils
                                    .friendlyTime(reply.getReply_time()));
                    // Decides per reply whether its delete link shows.
                    bindReplyDelete(reply, viewHolder.replyDelete1, position);

                }

                if (replyList.size() > 1) {
                    viewHolder.replyLayout2.setVisibility(View.VISIBLE);
                    viewHolder.replyLayout3.setVisibility(View.GONE);
                    viewHolder.showMore.setVisibility(View.GONE);
                    Reply reply = replyList.get(1);
                    final String text = reply.getNickname() + " : " + reply.getContent();
                    SpannableStringBuilder sb = StringUtils.highlight(text, 0,
                                    text.indexOf(":") + 1, Color.parseColor("#5ACBC8"));
                    viewHolder.replyContent2.setText(sb);
                    viewHolder.replyTime2.setText(StringUtils
                                    .friendlyTime(reply.getReply_time()));
                    bindReplyDelete(reply, viewHolder.replyDelete2, position);

                }

                if (replyList.size() > 2) {
                    viewHolder.replyLayout3.setVisibility(View.VISIBLE);
                    viewHolder.showMore.setVisibility(View.GONE);
                    Reply reply = replyList.get(2);
                    final String text = reply.getNickname() + " : " + reply.getContent();
                    SpannableStringBuilder sb = StringUtils.highlight(text, 0,
                                    text.indexOf(":") + 1, Color.parseColor("#5ACBC8"));
                    viewHolder.replyContent3.setText(sb);
                    viewHolder.replyTime3.setText(StringUtils
                                    .friendlyTime(reply.getReply_time()));
                    bindReplyDelete(reply, viewHolder.replyDelete3, position);
                }

                // "Show more" appears only when more than three replies are loaded, and its count
                // is the comment's total, not the loaded size. Its listener is set only here, and
                // the link stays hidden otherwise.
                if (replyList.size() > 3) {
                    viewHolder.showMore.setVisibility(View.VISIBLE);
                    viewHolder.showMore.setText(String.format(activity.getResources().getString(R.string.view_more_reply),
                                    info.getReplyTotalSize()));
                    viewHolder.showMore.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入评论回复页面
                            CommentsForCircleAndNews clickItem = comments.get(position);
                            // The tapped comment is stored under the key "COMMENT_UPDATE" in the
                            // memory cache before ReplyActivity opens with the comment's id,
                            // author details and praise state.
                            MemoryCache.getInstance().put("COMMENT_UPDATE", clickItem);
                            ReplyActivity.invoke(activity, docId, docType, srpId, keyword,
                                            clickItem.getComment_id() + "", clickItem.getNickname(),
                                            clickItem.getImage_url(), clickItem.isHas_praised());
                        }
                    });
                }
            }
        }
        return convertView;
    }

    /**
     * Shows the delete link for a reply only when its author is the current user. Confirming sends
     * a delete request by reply id and, on success, removes that reply from its comment, lowers
     * the comment's total by one and redraws; for example, a total of 5 becomes 4. Any other reply
     * gets the link hidden, which recycled rows need.
     */
    private void bindReplyDelete(final Reply reply, final View delete, final int position) {
        final long user_id = reply.getUser_id();
        if (currentUserId == user_id) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment is looked up by position when the link is tapped.
                    final CommentsForCircleAndNews news = comments.get(position);
                    final ConfirmDialog dialog = new ConfirmDialog(activity,
                                    40, R.layout.loginout, R.style.im_dialog_style, false);
                    Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                    Button confirm = (Button) dialog.findViewById(R.id.dialog_confirm);
                    ((TextView) dialog.findViewById(R.id.dialog_message_info))
                                    .setText(activity.getResources().getString(R.string.delete_reply_confirm));
                    dialog.setCanceledOnTouchOutside(false);
                    cancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    confirm.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ReplyDeleteRequest request = new ReplyDeleteRequest();
                            request.addParams("replyId", reply.getReply_id() + "");
                            // On success, the reply is removed from the comment found at tap time;
                            // List.remove(Object) matches it by equals.
                            Http.getInstance().doRequest(request)
                                            .subscribe(new Action1() {
                                                @Override
                                                public void call(Object o) {

                                                    news.getReplyList().remove(reply);
                                                    news.setReplyTotalSize(news.getReplyTotalSize() - 1);
                                                    notifyDataSetChanged();
                                                    ToastUtils.show(activity,
                                                                    activity.getResources().getString(R.string.reply_delete_success));

                                                }
                                            }, new Action1() {
                                                @Override
                                                public void call(Object o) {
                                                    // The error callback receives the failure as its
                                                    // argument and shows a failure toast.
                                                    Throwable throwable = (Throwable) o;
                                                    ToastUtils.show(activity,
                                                                    activity.getResources().getString(R.string.reply_delete_fail));
                                                    throwable.printStackTrace();
                                                }
                                            });
                            // The dialog closes right after the request is started, without
                            // waiting for its result.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });


        } else {
            delete.setVisibility(View.GONE);
        }
    }

    /**
     * Either listener may be set at any time or left null; the click handlers check it when
     * tapped.
     */
    public final void setReplyClickListener(OnReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    public final void setPostDeleteListener(OnPostDeleteListener postDeleteListener) {
        this.postDeleteListener = postDeleteListener;
    }

    /**
     * Called with the comment the user confirmed deleting; the adapter does not remove it itself.
     */
    public interface OnPostDeleteListener {
        void onPostDelete(CommentsForCircleAndNews news);
    }

    /**
     * Called with the comment whose reply area was tapped.
     */
    public interface OnReplyClickListener {
        void onReplyClick(CommentsForCircleAndNews news);
    }

    /** ViewHolder对象，优化ListView的浏览效率 */
    static final class CommentViewHolder {
        /**
         * Comment last bound to this row.
         */
        CommentsForCircleAndNews comment;
        TextView hotTip;
        TextView latestTip;
        View lineTop;
        ZSImageView userPhoto;
        TextView name;
        TextView time;
        TextView content;

        LinearLayout dingLayout;
        ImageView dingImage;
        TextView dingNum;

        TextView deleteText;
        LinearLayout replyLayout;
        ImageView replyImage;
        TextView replyNum;

        TextView showMore;

        // 三个回复
        LinearLayout replyLayout1;
        /**
         * Rows 1 to 3 mirror the first three loaded replies of the bound comment.
         */
        TextView replyContent1;
        TextView replyTime1;
        TextView replyDelete1;

        LinearLayout replyLayout2;
        TextView replyContent2;
        TextView replyTime2;
        TextView replyDelete2;

        LinearLayout replyLayout3;
        TextView replyContent3;
        TextView replyTime3;
        TextView replyDelete3;
    }
}
