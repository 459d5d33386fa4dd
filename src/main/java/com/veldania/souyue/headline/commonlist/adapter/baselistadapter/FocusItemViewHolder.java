/*
 * Shows a single large focus image with its title in white, loading the image from the item's big
 * image URL with a large default placeholder.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.SigleBigImgBean;

/**
 * Focus图片类型Item
 *
 */
public final class FocusItemViewHolder extends BaseListItem {

    private ZSImageView imageView;


    public FocusItemViewHolder(Context context, int itemType, int bottomType, BaseItemAdapter adapter) {
		super(context, itemType, bottomType, adapter);
	}
	
	@Override
	public View initView() {
		itemView  = View.inflate(context, R.layout.listitem_focus, null);
        imageView = (ZSImageView) itemView.findViewById(R.id.image);
		return super.initView();
	}
	
	@Override
	public void bind(final int position) {
		super.bind(position);
        // The title colour is set to white on every bind, and the title text is then shown or
        // hidden by setTextOrHide from the title-or-description value.
        titleView.setTextColor(Color.WHITE);
        // The adapter item must be a SigleBigImgBean, or the cast fails.
        SigleBigImgBean itemBean = (SigleBigImgBean) adapter.getItem(position);
        this.loadImage(this.imageView, itemBean.getBigImgUrl(), R.drawable.default_big_gallery, null);
        ListItemUtils.setTextOrHide(this.titleView, getTitleOrDesc(itemBean));
	}

	/** Stops the row's animated image (GIF), if one is running. */
	public void stopGif() {
		// The controller and its animatable can each be null, for example before an image is set
		// or for a still image, so both are checked before stop.
		if (imageView.getController() != null && imageView.getController().getAnimatable() != null) {
			imageView.getController().getAnimatable().stop();
		}
	}
}
