/*
 * Pager adapter for the banner carousel. With two or more items it reports Integer.MAX_VALUE pages
 * so the user can swipe endlessly, and maps each page position back onto the list with a modulo.
 * Each page inflates one image layout, loads the image from a BannerViewBean's URL with a default
 * placeholder, and on click reports the item and its list index to the registered listener.
 */
package com.veldania.souyue.headline.explore.autoscrollviewpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.module.BannerViewBean;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private OnItemClickListener clickListener;
    private List<BaseListData> items;
    public interface OnItemClickListener{
        void onItemClick2(BaseListData banner, int position);
    }

    public BannerPagerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(@Nullable List items) {
        // A null list is ignored and the old items are kept, but the pager is still told to
        // refresh.
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 使界面可以左右滑动
        return items != null && items.size() > 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key object is the view that instantiateItem returned for it.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The layout root must be an AutoRelativeLayout for this cast to hold.
        container.removeView((AutoRelativeLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = null;
        if (items != null && items.size() > 0) {

            view = LayoutInflater.from(context).inflate(R.layout.auto_viewpager_item, null);
            ZSImageView ivImage = (ZSImageView) view.findViewById(R.id.banner_image);
            // Maps any position into 0..size-1, correcting Java's negative remainder. With 3
            // items, position 7 gives 1 and position -1 gives -1 + 3 = 2.
            final int pos = position % items.size() < 0 ? position % items.size() + items.size() : position % items.size();

            BannerViewBean bannerViewBean = null;
            // Items that are not BannerViewBean instances get no image and no page added to the
            // container.
            if (items.get(pos) instanceof BannerViewBean){
                bannerViewBean = (BannerViewBean) items.get(pos);
            }

            if (bannerViewBean != null) {
                String url = bannerViewBean.getImageUrl();
                // 设置填默认图片
                ZSImageOptions config = ZSImageOptions.getDefaultConfigCenter(context,
                        R.drawable.default_image_big);
                ivImage.setImageURL(url, config);
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is read when the click happens, from whatever list the adapter
                        // holds at that moment.
                        BaseListData banner = items.get(pos);
                        if (clickListener != null)
                            clickListener.onItemClick2(banner, pos);
                    }
                });
                // 关键代码：在container中添加视图后，必须返回视图，否则抛出异常：must return object from
                // instantiateItem
                container.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return view;
    }

    public List<BaseListData> getItems() {
        return this.items;
    }

    public void setOnItemClickListener(OnItemClickListener clickItemListener) {
        // Only one listener is kept; each call replaces the previous one.
        this.clickListener = clickItemListener;
    }

}
