/*
 * Binds a feature row, holder type 4, with a large image plus date, description and focus text
 * from a SpecialItemData. Each text field goes through ListItemUtils.setTextOrHide, and the title
 * is drawn in white.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.SpecialItemData;

public final class SpecialHolder extends BaseListItem
{

	ZSImageView imageView;
	TextView dateView, tagView, descView;

	public SpecialHolder(Context context, int viewType, int bottomType,
	        BaseItemAdapter adapter)
	{
		super(context, viewType, bottomType, adapter);
	}

	@Override
	public View initView()
	{
		itemView = View.inflate(context, R.layout.listitem_special, null);
		dateView = (TextView) itemView.findViewById(R.id.date);
		descView = (TextView) itemView.findViewById(R.id.desc);
		imageView = (ZSImageView) itemView.findViewById(R.id.image);
		tagView = (TextView) itemView.findViewById(R.id.tag_text);
		return super.initView();
	}

	@Override
	public void bind(int position)
	{
		super.bind(position);
		SpecialItemData bean = (SpecialItemData) adapter.getItem(position);
		loadImage(imageView, bean.getBigImgUrl(), R.drawable.default_big_gallery, null);
		ListItemUtils.setTextOrHide(dateView, bean.getHappenTime());
		ListItemUtils.setTextOrHide(descView, bean.getDesc());
		ListItemUtils.setTextOrHide(tagView, bean.getFocus());
		// Set after super.bind, so white is the title color when the row is shown.
		titleView.setTextColor(Color.WHITE);
	}

	@Override
	public void onRecycle()
	{
		super.onRecycle();
	}

}
