/*
 * Feeds a ViewPager with one zoomable image page per URL in the list. instantiateItem builds a
 * UrlTouchImageView, gives it the hosting context as download callback, starts its load and adds
 * it to the pager; destroyItem removes that same view, because the view itself is the page's key
 * object. Tapping any page finishes the hosting activity, so the context must be an Activity that
 * also implements UrlTouchImageView.DownloadCallback.
 */
package com.veldania.souyue.headline.gallerynews.gallery;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 加载图片列表
 */
public final class ImagePagerAdapter extends PagerAdapter {
    private Context context;    //上下文
    /**
     * Indexed directly by pager position; getCount, instantiateItem and getUrl all read it with no
     * bounds check beyond List.get.
     */
    private List<String> urls;    //图片URL

    private int animTime;

    public ImagePagerAdapter(Context context, List<String> urls) {
        this.urls = urls;
        this.context = context;
        animTime = context.getResources().getInteger(
                android.R.integer.config_shortAnimTime);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup collection, int position) {
        UrlTouchImageView iv = new UrlTouchImageView(context);
        // The cast throws ClassCastException unless the context implements DownloadCallback; it
        // runs before setPhotoUri so the success callback already has a target.
        iv.setCallback((UrlTouchImageView.DownloadCallback)context);
        iv.setPhotoUri(urls.get(position));
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        collection.addView(iv, 0);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });
        return iv;
    }

    @Override
    public final int getCount() {
        return urls.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key object.
        return view.equals(object);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public final String getUrl(int pos) {
        return this.urls.get(pos);
    }
}
