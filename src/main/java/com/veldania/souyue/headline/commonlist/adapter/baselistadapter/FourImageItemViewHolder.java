/*
 * Lays out and fills a list item with a title and four thumbnails of equal size. The thumbnail
 * size is computed once per holder from the screen width and applied in initView, and each bind
 * loads up to four URLs from the item's image list.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.DefaultItemBean;

/**
 * 含4张图片的Item
 *
 */
public final class FourImageItemViewHolder extends BaseListItem {
    private ZSImageView firstImage;
    private ZSImageView secondImage;
    private ZSImageView thirdImage;
    private ZSImageView fourthImage;

    private int edgeMargin;
    private int gap;
    private int screenWidth;
    private int imageWidth;
    private int imageHeight;

    public FourImageItemViewHolder(Context context, int itemType, int bottomType, BaseItemAdapter adapter) {
        super(context, itemType, bottomType, adapter);
        edgeMargin = DisplayUtils.dpToPx(context, 10.0F);
        gap = DisplayUtils.dpToPx(context, 5.0F);
        screenWidth = DisplayUtils.getScreenWidth(context);
        // Three widths fit across the screen after 48dp is taken off. For a 1080px screen at 3x
        // density that gives (1080 - 144) / 3 = 312px.
        imageWidth = (screenWidth - DisplayUtils.dpToPx(context, 48.0F)) / 3;
        // The height is two thirds of the width using integer division, so 312px gives 208px.
        imageHeight = imageWidth * 2 / 3;
    }

    @Override
    public View initView() {
        itemView   = View.inflate(context, R.layout.listitem_fourimage, null);
        firstImage = (ZSImageView) itemView.findViewById(R.id.iv1);
        secondImage = (ZSImageView) itemView.findViewById(R.id.iv2);
        thirdImage  = (ZSImageView) itemView.findViewById(R.id.iv3);
        fourthImage = (ZSImageView) itemView.findViewById(R.id.iv4);
        // The sizes come from the constructor, so they are set once per holder and are not
        // recomputed on bind.
        setViewSize(firstImage, imageWidth, imageHeight);
        setViewSize(secondImage, imageWidth, imageHeight);
        setViewSize(thirdImage, imageWidth, imageHeight);
        setViewSize(fourthImage, imageWidth, imageHeight);
        return super.initView();
    }

    @Override
    public void bind(final int position) {
        super.bind(position);
        DefaultItemBean itemBean = (DefaultItemBean) adapter.getItem(position);
        titleView.setText(ListItemUtils.padTitleWithSpaces(context, itemBean.getTitleIcon(), getTitleOrDesc(itemBean)));
        // An index past the end of the image list gives an empty URL. An item with two images
        // therefore loads "" into the third and fourth views, with default_small as the
        // placeholder.
        loadImage(firstImage, itemBean.getImage().size() > 0 ? (String) itemBean.getImage().get(0) : "", R.drawable.default_small, null);
        loadImage(secondImage, itemBean.getImage().size() > 1 ? (String) itemBean.getImage().get(1) : "", R.drawable.default_small, null);
        loadImage(thirdImage, itemBean.getImage().size() > 2 ? (String) itemBean.getImage().get(2) : "", R.drawable.default_small, null);
        loadImage(fourthImage, itemBean.getImage().size() > 3 ? (String) itemBean.getImage().get(3) : "", R.drawable.default_small, null);
    }

    /**
     * The view's layout params must already be LinearLayout.LayoutParams, so each image must sit
     * directly in a LinearLayout.
     */
    private static void setViewSize(View v, int width, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        params.width = width;
        params.height = height;
        v.setLayoutParams(params);
    }
}
