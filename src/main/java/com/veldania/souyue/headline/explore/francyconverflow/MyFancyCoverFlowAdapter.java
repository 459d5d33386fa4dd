/*
 * Binds recommendation entries to the cells of a cover-flow widget, reusing cells through a
 * ViewHolder kept in the view tag. The adapter reports an endless count, and getItem wraps any
 * position onto the list by modulo, so the flow repeats the entries. Each new cell is sized to
 * three quarters of the screen width. Each bind shows a rounded image, the keyword, and the title
 * as a description only when the title is non-empty.
 */
package com.veldania.souyue.headline.explore.francyconverflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import app.check.StringUtils;
import com.veldania.souyue.headline.explore.ExploreInfo;

import java.util.List;

public class MyFancyCoverFlowAdapter extends BaseCoverFlowAdapter {

    private Context mContext;
    /**
     * Public and replaceable; getItem needs it non-null and non-empty.
     */
    public List<ExploreInfo.RecommendListBean> mList;

    public MyFancyCoverFlowAdapter(Context context, List<ExploreInfo.RecommendListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Only swaps the reference; this method makes no refresh call.
     */
    public void replaceList(List<ExploreInfo.RecommendListBean> list) {
        mList = list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflation and sizing happen only when no recycled view is supplied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fancycoverflow, null);
            //动态设置宽高
            WindowManager wm = (WindowManager) mContext.getSystemService(Context
                    .WINDOW_SERVICE);
            // Example: a 1080 px wide display gives cells 810 px wide.
            int width = wm.getDefaultDisplay().getWidth();
            convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(width * 3 / 4, LinearLayout.LayoutParams
                    .WRAP_CONTENT));
            viewHolder = new ViewHolder();
            viewHolder.fancy_cover_image = (ZSImageView) convertView.findViewById(R.id.fancy_cover_image);
            viewHolder.fancy_cover_title = (TextView) convertView.findViewById(R.id.fancy_cover_title);
            viewHolder.fancy_cover_desc = (TextView) convertView.findViewById(R.id.fancy_cover_desc);
            viewHolder.fancy_cover_look = (LinearLayout) convertView.findViewById(R.id.fancy_cover_look);
            viewHolder.fancy_cover_mark = convertView.findViewById(R.id.fancy_cover_mark);//蒙板
            // The holder is stored as the tag so recycled views skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExploreInfo.RecommendListBean item = getItem(position);
        // The background is reapplied on every bind, recycled or new.
        convertView.setBackgroundResource(R.drawable.editor_recommend);
        // The image is loaded with a 10.0F corner setting and a middle-sized placeholder.
        viewHolder.fancy_cover_image.setImageURL(item.getImageUrl(),
                ZSImageOptions.getDefaultConfigCircle(mContext, R.drawable.default_image_middle, 10.0F));
        viewHolder.fancy_cover_title.setText(item.getKeyword());
        String title = item.getTitle();
        // Visibility is set in both branches because a recycled cell may still be hidden from an
        // earlier bind.
        if (!StringUtils.isEmpty(title)) {
            viewHolder.fancy_cover_desc.setVisibility(View.VISIBLE);
            viewHolder.fancy_cover_desc.setText(title);
        } else {
            viewHolder.fancy_cover_desc.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // An endless count lets the flow scroll without reaching an end; positions wrap in
        // getItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public ExploreInfo.RecommendListBean getItem(int i) {
        // Example: with 4 entries, position 9 returns entry 1.
        return mList.get(i % mList.size());
    }

    @Override
    public long getItemId(int i) {
        // The id is the raw, unwrapped position, so repeated entries get distinct ids.
        return i;
    }

    /**
     * Caches the child views of one cell; it is filled once per inflation.
     */
    static class ViewHolder {
        ZSImageView fancy_cover_image;
        TextView fancy_cover_title;
        TextView fancy_cover_desc;
        LinearLayout fancy_cover_look;
        View fancy_cover_mark;

    }
}
