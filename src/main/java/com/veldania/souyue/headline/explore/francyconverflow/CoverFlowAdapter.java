/*
 * Supplies views for an endless cover flow of editor recommendations. It reports Integer.MAX_VALUE
 * items and maps each position onto the recommendation list with a modulo, so the list repeats.
 * Each view is inflated once, sized to three quarters of the screen width, and its child views are
 * kept in a ViewHolder tag for reuse. Binding sets a rounded image with a placeholder, the keyword
 * as the title, and the item title as a description that is hidden when empty.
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
import com.veldania.souyue.headline.explore.ExploreInfo;

import java.util.List;

import app.check.StringUtils;

public final class CoverFlowAdapter extends BaseCoverFlowAdapter {

    private Context context;
    public List<ExploreInfo.RecommendListBean> items;

    public CoverFlowAdapter(Context context, List<ExploreInfo.RecommendListBean> items) {
        this.context = context;
        this.items = items;
    }

    private ExploreInfo.RecommendListBean getItemAt(int position) {
        // The list must be non-empty, or the modulo divides by zero; ExplorePresenterImpl only
        // builds this adapter when it has items. With 4 items, position 9 gives item 1.
        return items.get(position %items.size());
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The raw position is the id, so repeats of the same item get different ids.
        return i;
    }

    @Override
    public View getItemView(int i, View reuseView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (reuseView == null) {
            reuseView = LayoutInflater.from(context).inflate(R.layout.item_fancycoverflow, null);

            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();

            // For example, a 1080-pixel-wide display gives 810-pixel-wide items.
            reuseView.setLayoutParams(new FancyCoverFlow.LayoutParams(width*3/4, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new ViewHolder();
            viewHolder.image = (ZSImageView) reuseView.findViewById(R.id.fancy_cover_image);
            viewHolder.title = (TextView) reuseView.findViewById(R.id.fancy_cover_title);
            viewHolder.desc = (TextView) reuseView.findViewById(R.id.fancy_cover_desc);
            viewHolder.lookLayout = (LinearLayout) reuseView.findViewById(R.id.fancy_cover_look);
            viewHolder.markView = reuseView.findViewById(R.id.fancy_cover_mark);
            reuseView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) reuseView.getTag();
        }

        // 设置背景图
        ExploreInfo.RecommendListBean item = getItemAt(i);
        // The background and all texts are set on every bind, so a reused view shows nothing left
        // over from its previous item.
        reuseView.setBackgroundResource(R.drawable.editor_recommend);
        viewHolder.image.setImageURL(item.getImageUrl(), ZSImageOptions.getDefaultConfigCircle(context,
                R.drawable.default_image_middle, 10.0F));
        viewHolder.title.setText(item.getKeyword());
        String desc = item.getTitle();
        // Visibility is set both ways because a recycled view may still have the description
        // hidden from an earlier item.
        if(!StringUtils.isEmpty((Object) desc)){
            viewHolder.desc.setVisibility(View.VISIBLE);
            viewHolder.desc.setText(desc);
        }else{
            viewHolder.desc.setVisibility(View.GONE);
        }

        return reuseView;
    }

    /**
     * Child views looked up once per inflated view and stored in its tag, so rebinding skips
     * findViewById.
     */
    static final class ViewHolder {
        ZSImageView image;
        TextView title;
        TextView desc;
        LinearLayout lookLayout;
        View markView;
    }

}
