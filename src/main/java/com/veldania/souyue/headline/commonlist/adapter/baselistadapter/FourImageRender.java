/*
 * Renders a news row with a title and four equally sized thumbnails. The constructor derives one
 * cell size from the screen width. getConvertView inflates the four-image layout, caches the image
 * views and applies that size to each. fitDatas then fills the title and the images from the
 * adapter item on every bind. getConvertView must run before fitDatas, because the image fields
 * are only assigned there.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.DefaultItemBean;
import com.veldania.souyue.headline.common.utils.DisplayUtils;

/**
 * 首页列表新闻类型 4张小图
 *
 */
public class FourImageRender extends ListTypeRender {

	public static final int MARGIN_LEFT = 10;
	public static final int MARGIN_TOP = 5;
	private int mMarginLeft;
	private int mMarginTop;
	private ZSImageView image1;
	private ZSImageView image2;
	private ZSImageView image3;
	private ZSImageView image4;
	private int deviceWidth;
	private int width;
	private int height;

	public FourImageRender(Context context, int _default_item_type,
			int _default_all_text, BaseItemAdapter adapter) {
		super(context, _default_item_type, _default_all_text, adapter);
		 mMarginLeft = DisplayUtils.dpToPx(context, MARGIN_LEFT);
	        mMarginTop = DisplayUtils.dpToPx(context, MARGIN_TOP);
	        deviceWidth = DisplayUtils.getScreenWidth(context);
	        // The cell width is the screen width minus 48dp, split into three with integer
	        // division, and the height is two thirds of that. For example, a 1080px screen at
	        // density 3 gives (1080 - 144) / 3 = 312 wide and 312 * 2 / 3 = 208 high.
	        width = (deviceWidth - DisplayUtils.dpToPx(context, 48)) / 3;
	        height = width * 2 / 3;
	}

	@Override
	public View getConvertView() {
		mConvertView = View.inflate(mContext,
				R.layout.listitem_fourimage, null);
		image1 = (ZSImageView) findView(mConvertView, R.id.iv1);
		image2 = (ZSImageView) findView(mConvertView, R.id.iv2);
		image3 = (ZSImageView) findView(mConvertView, R.id.iv3);
		image4 = (ZSImageView) findView(mConvertView, R.id.iv4);
		
        // setViewLayout casts to LinearLayout.LayoutParams, so each image view in
        // listitem_fourimage must sit directly inside a LinearLayout, or this throws
        // ClassCastException.
        setViewLayout(image1, width, height);
		setViewLayout(image2, width, height);
		setViewLayout(image3, width, height);
		setViewLayout(image4, width, height);

		return super.getConvertView();

	}

	@Override
	public void fitDatas(int position) {
		super.fitDatas(position);
		// The item at this position must be a DefaultItemBean, or the cast fails.
		DefaultItemBean bean = (DefaultItemBean) mAdaper.getItem(position);
		// The title is padded by ListItemUtils using the item's title icon, so the text fits
		// around that icon.
		mTitleTv.setText(ListItemUtils.padTitleWithSpaces(mContext,
				bean.getTitleIcon(), getTitle(bean)));
		// Each slot is guarded by the list size, so an item with fewer than four images passes ""
		// for the empty slots and they fall back to default_small. getImage() is called without a
		// null check, so it must return a list.
		showImage(image1, bean.getImage().size() > 0 ? bean.getImage().get(0) : "",
				R.drawable.default_small, null);
		showImage(image2, bean.getImage().size() > 1 ? bean.getImage().get(1) : "",
				R.drawable.default_small, null);
		showImage(image3, bean.getImage().size() > 2 ? bean.getImage().get(2) : "",
				R.drawable.default_small, null);
		showImage(image4, bean.getImage().size() > 3 ? bean.getImage().get(3) : "",
				R.drawable.default_small, null);
	}
	
	 /**
	  * Writes the width and height into the view's existing params and sets them back, which makes
	  * the view request a new layout pass.
	  */
	 private void setViewLayout(View v, int width, int height) {
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
	        params.width = width;
	        params.height = height;
	        v.setLayoutParams(params);
	    }
	 
	 
	 /**
	  * Gives equal left and right margins from the argument and zero top and bottom margins; the
	  * parameter shadows the field of the same name.
	  */
	 private void setMargin(View v, int mMarginLeft) {
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
	        params.setMargins(mMarginLeft, 0, mMarginLeft, 0);
	        v.setLayoutParams(params);
	    }
}
