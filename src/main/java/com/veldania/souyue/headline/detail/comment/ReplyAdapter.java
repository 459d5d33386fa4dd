/*
 * Binds a list of replies to recycled rows, each showing "nickname : content" with the name part
 * colored, a friendly time and a delete link that only the current user's replies show. Tapping
 * delete passes that reply to a callback; the adapter itself never removes it.
 */
package com.veldania.souyue.headline.detail.comment;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.manager.user.UserManager;

import app.check.StringUtils;

import java.util.LinkedList;
import java.util.List;

public final class ReplyAdapter extends BaseAdapter {

    /**
     * Starts as the adapter's own linked list. The constructor copies into it, while setReplies
     * swaps in the caller's list itself.
     */
    private List<Reply> replies = new LinkedList<Reply>();
    private Context context;
    private ReplyDeleteCallback replyDeleteCallback;

    @Override
    public final Object getItem(int i) {
        return replies != null ? replies.get(i) : null;
    }

    /**
     * Copies the given replies, so later changes to the caller's list do not appear here; a null
     * list leaves the adapter empty.
     */
    public ReplyAdapter(Context context, List<Reply> replies) {
        this.context = context;
        if (replies != null) {
            this.replies.addAll(replies);
        }
    }

    @Override
    public final int getCount() {
        return replies.size();
    }

    /**
     * A null list is ignored and the current replies stay. Otherwise the given list is used
     * directly and the rows redraw.
     */
    public final void setReplies(List<Reply> replies) {
        if (replies != null) {
            this.replies = replies;
            notifyDataSetChanged();
        }
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ReplyViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_reply, null);
            holder = new ReplyViewHolder();
            holder.replyContent = (TextView) view.findViewById(R.id.reply_content);
            holder.replyTime = (TextView) view.findViewById(R.id.reply_time);
            holder.replyDelete = (TextView) view.findViewById(R.id.reply_delete);
            view.setTag(holder);
        } else {
            holder = (ReplyViewHolder) view.getTag();
        }
        final Reply currentReply = replies.get(i);
        // The current user id is read on every bind, so the delete link follows whoever is logged
        // in when the row is drawn.
        if (currentReply.getUser_id() == UserManager.getInstance().getUser().getUserId()) {
            holder.replyDelete.setVisibility(View.VISIBLE);
        } else {
            holder.replyDelete.setVisibility(View.GONE);
        }
        String text = currentReply.getNickname() + " : " + currentReply.getContent();
        // The colored part ends just past the first colon: for "Li : hi" it runs from 0 to 4.
        SpannableStringBuilder sb = StringUtils.highlight(text, 0, text.indexOf(":") + 1,
                        MyApplication.getApp().getResources().getColor(R.color.blue_1d679b));
        holder.replyContent.setText(sb);
        holder.replyTime.setText(StringUtils.friendlyTime(currentReply.getReply_time()));
        // Set on every bind so a recycled row forwards the reply it now shows.
        holder.replyDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyDeleteCallback != null) {
                    replyDeleteCallback.onReplyDelete(currentReply);
                }
            }
        });
        return view;
    }

    public final void setReplyDeleteCallback(ReplyDeleteCallback replyDeleteCallback) {
        this.replyDeleteCallback = replyDeleteCallback;
    }

    /**
     * Receives the reply whose delete link was tapped.
     */
    public interface ReplyDeleteCallback {
        void onReplyDelete(Reply reply);
    }

    static final class ReplyViewHolder {
        TextView replyContent;
        TextView replyTime;
        TextView replyDelete;
    }
}
