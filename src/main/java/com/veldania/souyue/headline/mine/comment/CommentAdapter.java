/*
 * Turns a growing list of comment entries into list rows, each showing the user's reply text, a
 * label with the original post's title, a relative time and a like count. Rows are recycled
 * through a ViewHolder kept in the view's tag. Tapping the title records the comment id in a
 * comma-separated read list in preferences, refreshes the rows so this one recolors, and opens the
 * original post. Each bind checks that list to pick the text color.
 */
package com.veldania.souyue.headline.mine.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.check.DateUtils;

import com.zhy.autolayout.utils.AutoUtils;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.InvokeUtils;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.commonlist.model.listmodel.SigleBigImgBean;
import com.veldania.souyue.headline.mine.comment.bean.CommentBean;
import com.veldania.souyue.headline.mine.comment.bean.MainBlog;
import com.veldania.souyue.headline.mine.comment.bean.SubBlog;

import java.util.ArrayList;
import java.util.List;

public final class CommentAdapter extends BaseAdapter {
    private List<CommentBean> comments = new ArrayList<>();

    private LayoutInflater inflater;
    Context context;

    public CommentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the rows already held, since nothing in this class removes rows, so each page
     * passed in follows the previous ones.
     */
    public void addComments(List<CommentBean> comments) {
        this.comments.addAll(comments);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflation, holder lookup and AutoUtils sizing happen only for a new row view; a recycled
        // view already carries its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.comment_item, null);
            holder.commentTimeView = (TextView) convertView.findViewById(R.id.tv_commetTime);
            holder.praiseNumberView = (TextView) convertView.findViewById(R.id.tv_praiseNumber);
            holder.myCommentView = (TextView) convertView.findViewById(R.id.tv_myComment);
            holder.originalView = (TextView) convertView.findViewById(R.id.tv_commet_original);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MainBlog mainBlog = comments.get(position).getMainBlog();
        final SubBlog subBlog  = comments.get(position).getSubBlog();
        holder.myCommentView.setText(subBlog.getContent());
        holder.originalView.setText("[原文]" + mainBlog.getTitle());
        holder.commentTimeView.setText(DateUtils.friendlyTimeAgo(subBlog.getCreate_time()));
        holder.praiseNumberView.setText(subBlog.getGoodNum());
        // A new listener is set on each bind so that it captures this position's blogs, not those
        // of the row the view was recycled from.
        holder.originalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.getInstance();
                String oldStr = PreferenceUtils.getString("comment_read_id", "");
                // The stored value is ids each followed by a comma, and the leading comma lets
                // each id match only as a whole. With "12,45," stored, the check runs on
                // ",12,45,": id 45 finds ",45,", while id 5 looks for ",5," and misses, so 5 is
                // appended, giving "12,45,5,".
                if (!("," + oldStr).contains("," + String.valueOf(subBlog.getComment_id()) + ",")) {
                    PreferenceUtils.getInstance();
                    PreferenceUtils.putString("comment_read_id",
                            oldStr + String.valueOf(subBlog.getComment_id()) + ",");
                    notifyDataSetChanged();
                }
                // The target is described entirely by the main blog's fields, and the clicked-from
                // marker tells the opened screen it came from this list.
                BaseInvoke baseInvoke = new BaseInvoke();
                baseInvoke.setType(mainBlog.getInvokeType());
                baseInvoke.setDocId(mainBlog.getDocId());
                baseInvoke.setDocType(mainBlog.getDocType());
                baseInvoke.setSrpId(mainBlog.getSrp_id());

                baseInvoke.setKeyword(mainBlog.getSrp_word());
                SigleBigImgBean itemData = new SigleBigImgBean();
                itemData.setPhoneImageUrl(mainBlog.getPhoneImageUrl());
                baseInvoke.setData(itemData);
                baseInvoke.setClickedFrom("comment_list");
                InvokeUtils.invoke(context, baseInvoke);
            }
        });

        // Rows whose id is in the stored read list use the loading text color; the others use the
        // myComment color.
        PreferenceUtils.getInstance();
        if (("," + PreferenceUtils.getString("comment_read_id", "")).contains("," + String.valueOf(subBlog.getComment_id()) + ",")) {
            holder.myCommentView.setTextColor(context.getResources().getColor(R.color.loading_textcolor));
        } else {
            holder.myCommentView.setTextColor(context.getResources().getColor(R.color.myComment));
        }
        return convertView;
    }

    final class ViewHolder {
        TextView commentTimeView, praiseNumberView, myCommentView, originalView;
    }
}
