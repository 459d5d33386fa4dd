/*
 * Supplies the pages of a looping image banner to a ViewPager. When the list holds more than one
 * item, it reports a near-endless page count, and each page position maps back to a list index by
 * modulo. A page is built only for a BannerViewBean item: it loads that item's image URL and
 * passes taps to the registered ClickItemListener with the item and its list index. replaceData
 * swaps the backing list and tells the pager to rebuild.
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
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.common.module.BannerViewBean;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

/**
 * 自动滚动轮播图 banner
 */

public class AutoScrollAdapter extends PagerAdapter {

    private Context mContext;
    private ClickItemListener mClickItemListener;
    private List<BaseListData> mList;

    /**
     * The list is a raw type and is kept by reference, not copied.
     */
    public AutoScrollAdapter(Context context, List list) {
        mContext = context;
        mList = list;
    }

    /**
     * A null list keeps the current data, but the pager is still told to refresh.
     */
    public void replaceData(@Nullable List list) {
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With two or more items, Integer.MAX_VALUE lets the pager wrap endlessly. A null, empty
        // or one-item list gives a single page.
        return mList != null && mList.size() > 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object handed back by instantiateItem is the view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the inflated page root, cast to AutoRelativeLayout before it is detached.
        container.removeView((AutoRelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (mList != null && mList.size() > 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.auto_viewpager_item, null);
            ZSImageView ivImage = (ZSImageView) view.findViewById(R.id.banner_image);
            BannerViewBean currentItem = null;
            // Example: with 3 items, position 7 maps to index 1.
            int index = position % mList.size();
            // 可能出现负数的情况
            if (index < 0) {
                index += mList.size();
            }
            // The index is copied into a final local so the click listener can use it.
            final int pos = index;
            // Items that are not BannerViewBean leave currentItem null, so no image, click handler
            // or addView happens for them.
            if (mList.get(index) instanceof BannerViewBean) {
                currentItem = (BannerViewBean) mList.get(index);
            }
            if (currentItem != null) {
                String imageUrl = currentItem.getImageUrl();
                ivImage.setImageURL(imageUrl, ZSImageOptions.getDefaultConfigCenter(mContext, R.drawable
                        .default_image_big));
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list may have been replaced by a shorter one after this page was
                        // built. For example, pos 2 against a list now of size 2 returns without a
                        // callback.
                        if (pos >= mList.size()) {
                            return;
                        }
                        BaseListData item = mList.get(pos);
                        if (mClickItemListener != null) {
                            mClickItemListener.onPagerItemClick(item, pos);
                        }
                    }
                });
                container.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // Returns null when the list is null or empty.
        return (Object) view;
    }

    public List<BaseListData> getList() {
        return mList;
    }

    public void setClickItemListener(ClickItemListener clickItemListener) {
        mClickItemListener = clickItemListener;
    }

    public interface ClickItemListener {
        void onPagerItemClick(BaseListData item, int position);
    }
}
