/*
 * Adapts hot-subscription entries to ListView rows, each showing a circular logo, the keyword and
 * a subscriber count. Rows are recycled with the view-holder pattern: a new row is inflated and
 * its three views are looked up once, then the holder is stored in the row's tag. replaceList
 * swaps the backing list by reference and tells the ListView to redraw.
 */
package com.veldania.souyue.headline.explore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;

import java.util.List;

public class ExploreHotAdapter extends BaseAdapter {
    private Context mContext;
    private List<ExploreInfo.HotSubscribeListBean> mList;

    public ExploreHotAdapter(Context context, List<ExploreInfo.HotSubscribeListBean> list) {
        mContext = context;
        mList = list;
    }

    public void replaceList(List<ExploreInfo.HotSubscribeListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public ExploreInfo.HotSubscribeListBean getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the item root's layout parameters are not
            // resolved against the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_explore_hot, null);
            holder = new ViewHolder();
            holder.ivLogo = (ZSImageView) ButterKnife.findById(convertView,R.id.item_explore_image);
            holder.tvTitle = (TextView) ButterKnife.findById(convertView,R.id.item_explore_name);
            holder.tvSubNum = (TextView) ButterKnife.findById(convertView,R.id.item_explore_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // mList is read without a null check. getView is only requested for positions below
        // getCount, which is zero for a null list.
        ExploreInfo.HotSubscribeListBean currentItem = mList.get(position);
        holder.ivLogo.setImageURL(currentItem.getImageUrl(), ZSImageOptions.getDefaultConfigCircleCenter(mContext, R.drawable.default_image_middle, 20));
        holder.tvTitle.setText(currentItem.getKeyword());
        // The count and the localized suffix are joined with no separator. For example, a count of
        // 120 gives "120" followed by the sub_num text.
        String s = currentItem.getCountSubscribe() + mContext.getResources().getString(R.string.sub_num);
        holder.tvSubNum.setText(s);
        return convertView;
    }

    static class ViewHolder {
        ZSImageView ivLogo;
        TextView tvTitle;
        TextView tvSubNum;
    }
}
