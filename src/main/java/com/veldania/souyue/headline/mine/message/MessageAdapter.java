/*
 * Binds CommentBean rows to a ListView, showing each SubBlog's relative time and content beside
 * the MainBlog title. Read state lives in the "read_id" preference as comma-terminated comment
 * ids, and every bind checks it to colour a row. Tapping the title adds the comment's id, rebinds
 * the list and opens the MainBlog through a BaseInvoke passed to InvokeUtils. addDatas only
 * appends, so the list changes on screen once notifyDataSetChanged is called.
 */
package com.veldania.souyue.headline.mine.message;

import app.check.DateUtils;
import com.zhy.autolayout.utils.AutoUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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

public final class MessageAdapter extends BaseAdapter {

    Context context;
    /**
     * Rows are only appended here; getItem and getView index into this list directly, so positions
     * must stay below getCount.
     */
    private List<CommentBean> datas = new ArrayList<CommentBean>();
    private LayoutInflater inflater;

    private boolean grayMode;

    public MessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        PreferenceUtils.getInstance();
        grayMode = PreferenceUtils.getBoolean("gray", false);
    }

    public void addDatas(List<CommentBean> list) {
        datas.addAll(list);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view is inflated only when none is recycled; its four TextViews are found once and
        // kept in a ViewHolder tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sms_listview_item, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_commetTime);
            holder.myCommentView = (TextView) convertView.findViewById(R.id.tv_myComment);
            holder.originalView = (TextView) convertView.findViewById(R.id.tv_commet_original);
            holder.signView = (TextView) convertView.findViewById(R.id.tv_sms_sign);
            convertView.setTag(holder);
            // Scaling is applied once per inflated view, so recycled views are not scaled again.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MainBlog mainBlog = datas.get(position).getMainBlog();
        final SubBlog subBlog = datas.get(position).getSubBlog();
        holder.timeView.setText(DateUtils.friendlyTimeAgo(subBlog.getCreate_time()));
        holder.myCommentView.setText(subBlog.getContent());
        holder.originalView.setText("[原文]" + mainBlog.getTitle());
        // A new listener is set on every bind because it captures this row's blogs, so a recycled
        // view always opens the row it currently shows.
        holder.originalView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                PreferenceUtils.getInstance();
                String read_id = PreferenceUtils.getString("read_id", "");
                // read ids are stored comma separated; match whole entries only
                if (!("," + read_id).contains("," + subBlog.getComment_id() + ",")) {
                    // Appending with a trailing comma keeps the stored form "id,id,", which the
                    // leading-comma check relies on; for example "" becomes "7,", and with "17,"
                    // stored, id 7 is not matched because ",17," does not contain ",7,".
                    read_id += subBlog.getComment_id() + ",";
                    PreferenceUtils.getInstance();
                    PreferenceUtils.putString("read_id", read_id);
                    // Rebinding recolours this row as read.
                    notifyDataSetChanged();
                }

                // The target is described from MainBlog fields, tagged with the "comment_msg_list"
                // source, with the image URL carried in a SigleBigImgBean; navigation runs whether
                // or not the comment was already read.
                BaseInvoke invoke = new BaseInvoke();
                invoke.setType(mainBlog.getInvokeType());
                invoke.setDocId(mainBlog.getDocId());
                invoke.setDocType(mainBlog.getDocType());
                invoke.setSrpId(mainBlog.getSrp_id());
                invoke.setKeyword(mainBlog.getSrp_word());
                invoke.setClickedFrom("comment_msg_list");
                SigleBigImgBean bigImgBean = new SigleBigImgBean();
                bigImgBean.setPhoneImageUrl(mainBlog.getPhoneImageUrl());
                invoke.setData(bigImgBean);
                InvokeUtils.invoke(context, invoke);
            }
        });

        PreferenceUtils.getInstance();
        String read_id = PreferenceUtils.getString("read_id", "");
        // Both branches set both colours because a recycled view may still carry the previous
        // row's read or unread colour.
        if (("," + read_id).contains("," + subBlog.getComment_id() + ",")) {
            holder.signView.setTextColor(context.getResources().getColor(R.color.loading_textcolor));
            holder.myCommentView.setTextColor(context.getResources().getColor(R.color.loading_textcolor));
        } else {
            holder.signView.setTextColor(context.getResources().getColor(R.color.myComment));
            holder.myCommentView.setTextColor(context.getResources().getColor(R.color.myComment));
        }
        return convertView;
    }

    final class ViewHolder {
        TextView timeView;
        TextView myCommentView;
        TextView originalView;
        TextView signView;
    }

}
