/*
 * Renders the comments on a document. Each row shows the author, the time and the like count, a
 * delete control on the signed-in user's own comments, and up to three inline replies. getView
 * recycles row views through a ViewHolder and passes every row to setViewData, which resets each
 * view state because a reused row keeps the state of the comment it showed before. Liking a
 * comment and deleting a reply send HTTP requests through Http; on success they edit the shared
 * comment object and call notifyDataSetChanged to redraw. Deleting a whole comment and replying
 * are not done here: after a confirmation or a tap, the adapter only calls the OnDeletePost or
 * OnClickRely listener, which callers must register with the setters.
 */
package com.veldania.souyue.headline.detail.comment;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.request.AddCommentUpReq;
import app.check.StringUtils;
import com.veldania.souyue.headline.home.channel.view.ConfirmDialog;
import com.veldania.souyue.headline.manager.config.RuntimeConfig;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.utils.DeviceUtil;
import com.veldania.souyue.headline.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ListViewPostsAdapter extends BaseAdapter {
    private Activity mActivity;

    /**
     * Rows shown by the adapter; getCount, getItem and every click handler index into this list.
     */
    private List<CommentsForCircleAndNews> postsList;

    /**
     * Hot comments; the adapter reads only this list's emptiness and size, to place the hot and
     * latest headers over the rows of postsList.
     */
    private List<CommentsForCircleAndNews> postsListHot;

    private OnClickRely mOnClickRely;

    private OnDeletePost mOnDeletePost;

    /**
     * Id of the signed-in user, read once in the constructor; it is compared with comment and
     * reply authors to decide whether delete controls appear.
     */
    private long mUserId;

    /**
     * Document context passed unchanged into the like request and into ReplyActivity.
     */
    private String mDocType;
    private String mDocId;
    private String mSrpId;
    private String mKeyword;

    private DisplayMetrics dm;

    /**
     * Null lists are replaced by empty ones, so getCount and the header checks in setViewData can
     * call size and isEmpty without null checks. Non-null lists are kept by reference, so changes
     * made through getPostsList appear after notifyDataSetChanged.
     */
    public ListViewPostsAdapter(Activity context, List<CommentsForCircleAndNews> postsList, List<CommentsForCircleAndNews> postsListHot, String docType, String docId, String srpId, String keyword) {
        mActivity = context;
        if (postsList == null) {
            this.postsList = new ArrayList<>();
        } else
            this.postsList = postsList;

        if (postsListHot == null
                ) {
            this.postsListHot = new ArrayList<>();
        } else {
            this.postsListHot = postsListHot;
        }

        mDocType = docType;
        mDocId = docId;
        mSrpId = srpId;
        mKeyword = keyword;

        dm = mActivity.getResources().getDisplayMetrics();
        // Converts 80dp and 130dp to pixels; at density 2.0 this gives a height of 160 and a width
        // of 260.
        height = (int) (80 * dm.density);
        width = (int) (130 * dm.density);

        // Expects UserManager to already hold a user object at construction time; mUserId is
        // assigned nowhere else.
        mUserId = UserManager.getInstance().getUser().getUserId();
    }

    public int getCount() {
        return postsList.size();
    }

    /**
     * Returns null for an empty list; with a non-empty list, an out-of-range position still throws
     * from List.get.
     */
    public Object getItem(int position) {
        if (postsList != null && postsList.size() > 0) {
            return postsList.get(position);
        }
        return null;
    }

    /**
     * The position doubles as the id, so ids shift when rows are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On the first use of a row, inflates the layout and caches every child view in a
        // ViewHolder stored as the view's tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.detail_posts_item, null);

            viewHolder.hotTip = (TextView) convertView.findViewById(R.id.item_hot_tip);
            viewHolder.latestTip = (TextView) convertView.findViewById(R.id.item_latest_tips);
            viewHolder.lineTop = convertView.findViewById(R.id.item_line_top);
            viewHolder.userImage = (ZSImageView) convertView.findViewById(R.id.item_user_photo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.item_content);

            viewHolder.dingLayout = (LinearLayout) convertView.findViewById(R.id.item_ding);
            viewHolder.dingImage = (ImageView) convertView.findViewById(R.id.item_ding_image);
            viewHolder.dingNum = (TextView) convertView.findViewById(R.id.item_ding_num);
            viewHolder.deleteText = (TextView) convertView.findViewById(R.id.item_delete_text);

            viewHolder.replyLayout = (LinearLayout) convertView.findViewById(R.id.item_reply);
            viewHolder.replyImage = (ImageView) convertView.findViewById(R.id.item_reply_image);
            viewHolder.replyNum = (TextView) convertView.findViewById(R.id.item_reply_num);
            viewHolder.replyMore = (TextView) convertView.findViewById(R.id.item_show_more);

            viewHolder.replyItem1 = (LinearLayout) convertView.findViewById(R.id.item_reply_1);
            viewHolder.replyItemContent1 = (TextView) convertView.findViewById(R.id.reply_content_1);
            viewHolder.replyItemTime1 = (TextView) convertView.findViewById(R.id.reply_time_1);
            viewHolder.replyItemDelete1 = (TextView) convertView.findViewById(R.id.reply_delete_1);

            viewHolder.replyItem2 = (LinearLayout) convertView.findViewById(R.id.item_reply_2);
            viewHolder.replyItemContent2 = (TextView) convertView.findViewById(R.id.reply_content_2);
            viewHolder.replyItemTime2 = (TextView) convertView.findViewById(R.id.reply_time_2);
            viewHolder.replyItemDelete2 = (TextView) convertView.findViewById(R.id.reply_delete_2);

            viewHolder.replyItem3 = (LinearLayout) convertView.findViewById(R.id.item_reply_3);
            viewHolder.replyItemContent3 = (TextView) convertView.findViewById(R.id.reply_content_3);
            viewHolder.replyItemTime3 = (TextView) convertView.findViewById(R.id.reply_time_3);
            viewHolder.replyItemDelete3 = (TextView) convertView.findViewById(R.id.reply_delete_3);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the last row gets 10dp of bottom padding; the else branch clears it because a
        // recycled view may have been the last row before.
        if (position == getCount() - 1) {
            convertView.setPadding(0, 0, 0, DeviceUtil.dip2px(mActivity, 10));
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }

        setViewData(viewHolder, position);
        return convertView;
    }

    /**
     * Binds one comment to a row. Each view state is set on both branches of its check, since the
     * holder may carry settings from another comment. Click handlers capture the position and look
     * the item up in postsList again when they fire.
     */
    private void setViewData(final ViewHolder viewHolder, final int position) {
        if (position == 0) {
            viewHolder.lineTop.setVisibility(View.GONE);
        } else {
            viewHolder.lineTop.setVisibility(View.VISIBLE);
        }

        // The hot header marks row 0 whenever the hot list has entries, and the latest header
        // marks the row whose index equals the hot list's size, so postsList is treated as hot
        // comments followed by latest ones. With 2 hot comments the latest header lands on row 2;
        // with none it lands on row 0.
        if (!postsListHot.isEmpty()) {
            if (position == 0) {
                viewHolder.hotTip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.hotTip.setVisibility(View.GONE);
            }
        } else {
            viewHolder.hotTip.setVisibility(View.GONE);
        }

        if (position == postsListHot.size()) {
            viewHolder.latestTip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.latestTip.setVisibility(View.GONE);
        }
        // A null entry stops binding here, after the divider and headers are already set.
        final CommentsForCircleAndNews currentItem = postsList.get(position);
        viewHolder.mData = currentItem;
        if (currentItem == null) {
            return;
        }

        viewHolder.userImage.setImageURL(currentItem.getImage_url(), ZSImageOptions.getDefaultConfigCircle(mActivity, R.drawable.default_user_image));

        // Falls back to the default nickname resource when the nickname is empty.
        viewHolder.name.setText(StringUtils.isNotEmpty(currentItem.getNickname()) ? currentItem.getNickname() : mActivity.getResources().getString(R.string.default_nickname));
        viewHolder.time.setText(StringUtils.friendlyTime(currentItem.getCreate_time()));

        // Shows good_num as stored, and "0" when it is empty.
        viewHolder.dingNum.setText(!"0".equals(currentItem.getGood_num()) && !StringUtils.isEmpty(currentItem.getGood_num()) ? currentItem.getGood_num() : "0");
        viewHolder.replyNum.setText(String.valueOf(currentItem.getReplyTotalSize()));
        // The delete control appears only on the signed-in user's own comments and opens a
        // confirmation before anything is deleted.
        if(mUserId == currentItem.getUser_id()){
            viewHolder.deleteText.setVisibility(View.VISIBLE);
            viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePosts(position);
                }
            });
        }else{
            viewHolder.deleteText.setVisibility(View.GONE);
        }

        // A praised comment shows the red icon and has its like area disabled, so the like request
        // below is sent only for comments not yet praised.
        if (currentItem.isHas_praised()) {
            viewHolder.dingImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ding_red));
            viewHolder.dingLayout.setEnabled(false);
        } else {
            viewHolder.dingImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ding_white));
            viewHolder.dingLayout.setEnabled(true);
        }

        viewHolder.dingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommentsForCircleAndNews clickItem = postsList.get(position);
                // The request id is set to 40009, and numeric ids are turned into strings by
                // appending an empty string.
                AddCommentUpReq req = new AddCommentUpReq();
                req.setId(40009);
                req.setParams(mDocType + "", mDocId, mSrpId, mKeyword, clickItem.getComment_id() + "", clickItem.getBlog_id() + "");

                Observable<HttpJsonResponse> objectObservable = Http.getInstance().doRequest(req);
                // Results are observed on the main thread because both the success and error paths
                // touch views and show toasts.
                objectObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpJsonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // When ApiException.get yields nothing, the failure is reported as a
                        // network error. An API error with a result code below 700 shows a retry
                        // message, and codes of 700 or more show no toast.
                        ApiException exception = ApiException.get(e);
                        if (exception != null) {
                            if (exception.getResCode() < 700) {
                                ToastUtils.makeText(mActivity, "点赞失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ToastUtils.makeText(mActivity, R.string.souyue_neterror, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(HttpJsonResponse response) {
                        // Updates the clicked item's model rather than the holder;
                        // notifyDataSetChanged then rebinds the row with the new count and icon.
                        commentUpSuccess(viewHolder, clickItem);
                    }
                });
            }
        });


        // Replying is handed to the OnClickRely listener with the item at this position; nothing
        // happens if no listener is registered.
        viewHolder.replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickRely != null) {
                    mOnClickRely.onReply(postsList.get(position));
                }
            }
        });

        viewHolder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        if (StringUtils.isNotEmpty(currentItem.getContent())) {
            viewHolder.content.setText(currentItem.getContent());
            viewHolder.content.setVisibility(View.VISIBLE);
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }

        // Up to three replies are shown inline. The blocks are cumulative: each larger size shows
        // one more row and hides the ones after it, so with 2 replies rows 1 and 2 show while row
        // 3 and the more link stay hidden.
        final List<Reply> replyList = currentItem.getReplyList();
        if (replyList == null || replyList.size() == 0) {
            viewHolder.replyItem1.setVisibility(View.GONE);
            viewHolder.replyItem2.setVisibility(View.GONE);
            viewHolder.replyItem3.setVisibility(View.GONE);
            viewHolder.replyMore.setVisibility(View.GONE);
        } else {

            if (replyList.size() > 0) {
                viewHolder.replyItem1.setVisibility(View.VISIBLE);

                viewHolder.replyItem2.setVisibility(View.GONE);
                viewHolder.replyItem3.setVisibility(View.GONE);
                viewHolder.replyMore.setVisibility(View.GONE);
                final Reply reply = replyList.get(0);
                // The text is the nickname, " : " and the content. The range passed to
                // setColorfulText runs from 0 to the first colon plus one, so for "Ann : hi"
                // indexOf gives 4 and the range is 0 to 5. A colon inside the nickname ends the
                // range early.
                String content = reply.getNickname() + " : " + reply.getContent();
                viewHolder.replyItemContent1.setText(StringUtils
                        .setColorfulText(content, 0, content.indexOf(":") + 1));
                viewHolder.replyItemTime1.setText(StringUtils.friendlyTime(reply.getReply_time()));
                isShowReplyDelete(reply, viewHolder.replyItemDelete1, position);
            }

            if (replyList.size() > 1) {
                viewHolder.replyItem2.setVisibility(View.VISIBLE);

                viewHolder.replyItem3.setVisibility(View.GONE);
                viewHolder.replyMore.setVisibility(View.GONE);
                final Reply reply = replyList.get(1);
                String content = reply.getNickname() + " : " + reply.getContent();
                viewHolder.replyItemContent2.setText(StringUtils
                        .setColorfulText(content, 0, content.indexOf(":") + 1));
                viewHolder.replyItemTime2.setText(StringUtils.friendlyTime(reply.getReply_time()));
                isShowReplyDelete(reply, viewHolder.replyItemDelete2, position);
            }

            if (replyList.size() > 2) {
                viewHolder.replyItem3.setVisibility(View.VISIBLE);

                viewHolder.replyMore.setVisibility(View.GONE);
                final Reply reply = replyList.get(2);
                String content = reply.getNickname() + " : " + reply.getContent();
                viewHolder.replyItemContent3.setText(StringUtils
                        .setColorfulText(content, 0, content.indexOf(":") + 1));
                viewHolder.replyItemTime3.setText(StringUtils.friendlyTime(reply.getReply_time()));
                isShowReplyDelete(reply, viewHolder.replyItemDelete3, position);
            }

            // The more link appears only when the loaded reply list holds more than three entries,
            // while its text uses getReplyTotalSize, which can differ from the list size.
            if (replyList.size() > 3) {
                viewHolder.replyMore.setVisibility(View.VISIBLE);
                viewHolder.replyMore.setText(String.format(mActivity.getResources().getString(R.string.view_more_reply), currentItem.getReplyTotalSize()));
                viewHolder.replyMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CommentsForCircleAndNews clickItem = postsList.get(position);
                        // The clicked comment is stored in RuntimeConfig under COMMENT_UPDATE
                        // before ReplyActivity opens, which makes the same object reachable
                        // outside this adapter.
                        RuntimeConfig.getInstance().put("COMMENT_UPDATE", clickItem);
                        ReplyActivity.invoke(mActivity, mDocId, mDocType, mSrpId, mKeyword, clickItem.getComment_id() + "", clickItem.getNickname(), clickItem.getImage_url(), clickItem.isHas_praised());
                    }
                });

            }

        }

    }

    /**
     * Hides every reply row and the more link, then shows the first reply row when size is
     * positive.
     */
    private void setReplyItemVisible(ViewHolder viewHolder, int size) {
        viewHolder.replyItem1.setVisibility(View.GONE);
        viewHolder.replyItem2.setVisibility(View.GONE);
        viewHolder.replyItem3.setVisibility(View.GONE);
        viewHolder.replyMore.setVisibility(View.GONE);

        if (size > 0) {
            viewHolder.replyItem1.setVisibility(View.VISIBLE);
        } else if (size > 1) {
            viewHolder.replyItem2.setVisibility(View.VISIBLE);
        } else if (size > 2) {
            viewHolder.replyItem3.setVisibility(View.VISIBLE);
        } else if (size > 3) {
            viewHolder.replyMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the delete control on a reply only when the reply's author is the signed-in user, and
     * wires it to a confirmed delete of that reply.
     */
    private void isShowReplyDelete(final Reply reply, View view,final int position) {
        long user_id = reply.getUser_id();
        if (mUserId == user_id) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteReply(reply, position);
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation, then hands the comment to the OnDeletePost listener. This method
     * sends no delete request and does not remove the row itself. The comment is looked up when
     * the delete control is tapped, before the dialog opens.
     */
    private void deletePosts(final int position){
        final CommentsForCircleAndNews clickItem = postsList.get(position);
        final ConfirmDialog customerDialog = new ConfirmDialog(mActivity,
                40, R.layout.loginout,
                R.style.im_dialog_style, false);
        Button btnCancel = (Button) customerDialog
                .findViewById(R.id.dialog_cancel);
        Button btnConfirm = (Button) customerDialog
                .findViewById(R.id.dialog_confirm);
        TextView title = (TextView) customerDialog
                .findViewById(R.id.dialog_message_info);
        title.setText(mActivity.getResources().getString(R.string.delete_confirm));
        // Touches outside are ignored, so only the two buttons close the dialog.
        customerDialog.setCanceledOnTouchOutside(false);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                customerDialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                customerDialog.dismiss();
                if(mOnDeletePost != null){
                    mOnDeletePost.onDeletePost(clickItem);
                }
            }
        });
        customerDialog.show();
    }

    /**
     * Uses the same dialog as deletePosts, but confirming sends the reply delete request from here
     * and updates the comment locally on success.
     */
    private void deleteReply(final Reply reply, final int position) {
        final CommentsForCircleAndNews clickItem = postsList.get(position);
        final ConfirmDialog customerDialog = new ConfirmDialog(mActivity,
                40, R.layout.loginout,
                R.style.im_dialog_style, false);
        Button btnCancel = (Button) customerDialog
                .findViewById(R.id.dialog_cancel);
        Button btnConfirm = (Button) customerDialog
                .findViewById(R.id.dialog_confirm);
        TextView title = (TextView) customerDialog
                .findViewById(R.id.dialog_message_info);
        title.setText(mActivity.getResources().getString(R.string.delete_reply_confirm));
        customerDialog.setCanceledOnTouchOutside(false);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                customerDialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ReplyDelRequest request = new ReplyDelRequest();
                request.setParams(reply.getReply_id() + "");
                Observable<JsonObject> objectObservable = Http.getInstance().doRequest(request);
                objectObservable.subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // On success the reply is removed from the comment's list and the total
                        // drops by one, for example from 5 to 4, so the reply count and the more
                        // link text change on the redraw from notifyDataSetChanged.
                        clickItem.getReplyList().remove(reply);
                        clickItem.setReplyTotalSize(clickItem
                                .getReplyTotalSize() - 1);
                        notifyDataSetChanged();
                        ToastUtils.makeText(mActivity,
                                mActivity.getResources().getString(R.string.reply_delete_success));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed delete leaves the list unchanged and only shows a message.
                        ToastUtils.makeText(mActivity, mActivity.getResources().getString(R.string.reply_delete_fail));
                        throwable.printStackTrace();
                    }
                });
                // The dialog closes as soon as the request is started, without waiting for its
                // result.
                customerDialog.dismiss();
            }
        });
        customerDialog.show();
    }

    /**
     * Marks the comment praised and raises its count by one. "12" becomes "13", and an empty count
     * becomes "1". A value that fails to parse, such as "1.2k", is treated as 0 and also becomes
     * "1".
     */
    private void commentUpSuccess(ViewHolder holder, CommentsForCircleAndNews clickItem) {
        clickItem.setHas_praised(true);
        int praiseNum = 0;
        if (!StringUtils.isEmpty(clickItem.getGood_num())) {
            try {
                praiseNum = Integer.parseInt(clickItem.getGood_num());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        clickItem.setGood_num((praiseNum + 1) + "");
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one row; mData holds the comment last bound to it.
     */
    private class ViewHolder {
        ZSImageView userImage;
        TextView name;
        TextView dingNum;
        TextView replyNum;
        TextView time;
        TextView content;

        TextView deleteText;

        LinearLayout dingLayout;
        ImageView dingImage;
        LinearLayout replyLayout;
        ImageView replyImage;

        LinearLayout replyItem1;
        TextView replyItemContent1;
        TextView replyItemTime1;
        TextView replyItemDelete1;

        LinearLayout replyItem2;
        TextView replyItemContent2;
        TextView replyItemTime2;
        TextView replyItemDelete2;

        LinearLayout replyItem3;
        TextView replyItemContent3;
        TextView replyItemTime3;
        TextView replyItemDelete3;
        TextView replyMore;

        TextView hotTip;
        TextView latestTip;
        View lineTop;

        CommentsForCircleAndNews mData;

    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String image;

    /**
     * Returns the adapter's own list, so callers can change rows in place and then call
     * notifyDataSetChanged.
     */
    public List<CommentsForCircleAndNews> getPostsList() {
        return postsList;
    }

    public List<CommentsForCircleAndNews> getPostsListHot() {
        return postsListHot;
    }

    /**
     * Pixel value set in the constructor from 80dp; width below comes from 130dp.
     */
    int height;

    int width;

    public interface OnChangeListener {
        void onChange(Object bean);
    }

    /**
     * Receives the comment whose reply area was tapped.
     */
    public interface OnClickRely {
        void onReply(CommentsForCircleAndNews bean);
    }

    /**
     * Receives a comment after the user confirms deleting it; the adapter itself neither removes
     * the row nor sends a request.
     */
    public interface OnDeletePost{
        void onDeletePost(CommentsForCircleAndNews bean);
    }

    private OnChangeListener mOnChangeListener;

    public void setOnClickRely(OnClickRely onClickRely) {
        mOnClickRely = onClickRely;
    }

    public void setOnDeletePost(OnDeletePost onDeletePost) {
        mOnDeletePost = onDeletePost;
    }
}
