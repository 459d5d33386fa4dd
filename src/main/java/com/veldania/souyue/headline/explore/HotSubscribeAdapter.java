/*
 * Adapts a list of hot-subscription beans to rows, each showing a circular image, the keyword and
 * the subscriber count. A null list behaves as an empty one. Rows reuse their child views through
 * a holder stored in the row's tag.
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

/**
 * @Description 热点订阅 Adapter
 */
public final class HotSubscribeAdapter extends BaseAdapter {

    private Context context;
    private List<ExploreInfo.HotSubscribeListBean> hotSubscribeList;

    /**
     * The list is kept by reference, not copied, and may be null.
     */
    public HotSubscribeAdapter(Context context, List<ExploreInfo.HotSubscribeListBean> hotSubscribeList) {
        this.context = context;
        this.hotSubscribeList = hotSubscribeList;
    }

    @Override
    public final int getCount() {
        return hotSubscribeList != null ? hotSubscribeList.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return hotSubscribeList != null ? hotSubscribeList.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are plain positions, so an id follows the position rather than the bean.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ExploreHotHolder holder;
        // Inflation and child lookup happen only for a new row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_explore_hot, null);
            holder = new ExploreHotHolder();
            holder.imageView = (ZSImageView) ButterKnife.findById(convertView, R.id.item_explore_image);
            holder.nameView = (TextView) ButterKnife.findById(convertView, R.id.item_explore_name);
            holder.numView = (TextView) ButterKnife.findById(convertView, R.id.item_explore_num);
            convertView.setTag(holder);
        } else {
            holder = (ExploreHotHolder) convertView.getTag();
        }

        // The list is read without a null check. With a null list getCount returns 0, so a normal
        // ListView never reaches this line.
        ExploreInfo.HotSubscribeListBean currentItem = hotSubscribeList.get(position);
        holder.imageView.setImageURL(currentItem.getImageUrl(), ZSImageOptions.getDefaultConfigCircleCenter(context, R.drawable.default_image_middle, 20));
        holder.nameView.setText(currentItem.getKeyword());
        // The number is followed directly by the sub_num string; a count of 120 shows "120"
        // followed by that string.
        String subNum = currentItem.getCountSubscribe() + context.getResources().getString(R.string.sub_num);
        holder.numView.setText(subNum);

        return convertView;
    }

    static final class ExploreHotHolder {
        ZSImageView imageView;
        TextView nameView;
        TextView numView;
    }
}
