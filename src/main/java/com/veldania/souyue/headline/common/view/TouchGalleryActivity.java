/*
 * Shows a list of image URIs full screen in a ViewPager, one zoomable PhotoDraweeView per page,
 * starting at a given index. invoke packs the list and the index into the intent, and onCreate
 * reads them back and builds the pager and its adapter. The activity is set as every page's tap
 * listener, so a single tap on any image ends it.
 */
package com.veldania.souyue.headline.common.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.view.photodraweeview.PhotoDraweeListener;
import com.veldania.souyue.headline.common.view.photodraweeview.PhotoDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of an article's images (zoomable), opened at the tapped one; a tap closes it.
 */
public class TouchGalleryActivity extends Activity implements PhotoDraweeListener {

    /**
     * Intent keys shared by invoke, which writes them, and onCreate, which reads them.
     */
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_INDEX = "index";

    ViewPager pager;

    public static void invoke(Activity activity, List<String> images, int index) {
        Intent intent = new Intent(activity, TouchGalleryActivity.class);
        // putStringArrayListExtra needs an ArrayList, so any List is copied into one; a null list
        // is sent as an empty one, giving a pager with no pages.
        intent.putStringArrayListExtra(EXTRA_IMAGES, images == null ? new ArrayList<String>() : new ArrayList<>(images));
        intent.putExtra(EXTRA_INDEX, index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Guards a missing extra, as when the activity is started without going through
                // invoke.
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so comparing identity
                // is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoDraweeView photo = new PhotoDraweeView(container.getContext());
                // Each page reports its taps to onViewTap, which closes the activity.
                photo.setPhotoListener(TouchGalleryActivity.this);
                photo.load(Uri.parse(images.get(position)), container.getContext(), R.drawable.default_big_gallery, null);
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index refers to its pages; without the extra the first
        // image opens.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
        setContentView(pager);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }
}
