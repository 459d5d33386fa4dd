/*
 * Binds a row with one scaled thumbnail next to a title; CommonListAdapter uses it for holder type
 * 2. The constructor works out the thumbnail size once, and initView applies it and wires the
 * collect button. bind fills the views from a DefaultItemBean and records the position and the
 * bean. onClick later uses those recorded values to delete the row through the home list manager.
 * The collect button shows only if the adapter's showDelete flag is set at bind time.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.common.utils.ToastUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.DefaultItemBean;
import com.veldania.souyue.headline.commonlist.view.HotConfigView;

import java.util.List;

public final class OneImageHolder extends BaseListItem
{

	private ZSImageView image;

	private HotConfigView hotConfigView;
	private ImageView controller;
	private LinearLayout allSeeLayout;
	private Button collectButton;

	private int imageWidth;
	private int imageHeight;
	private int screenWidth;
	/**
	 * The same adapter cast to CommonListAdapter, needed to read its showDelete flag.
	 */
	private CommonListAdapter adapter2;
	private DefaultItemBean bean;
	/**
	 * Position and bean from the latest bind, used by onClick when deleting.
	 */
	private int position;

	public OneImageHolder(Context context, int viewType, int bottomType,
	        BaseItemAdapter adapter)
	{
		super(context, viewType, bottomType, adapter);
		screenWidth = DisplayUtils.getScreenWidth(context);
		// Width is a third of the screen width less 48dp, and height is two thirds of the width.
		// Example: a 1080px screen at density 3 gives (1080 - 144) / 3 = 312px wide and 208px
		// high, with integer division dropping any remainder.
		imageWidth = (screenWidth - DisplayUtils.dpToPx(context, 16 + 16 + 16)) / 3;
		imageHeight = imageWidth * 2 / 3;
		adapter2 = ((CommonListAdapter) adapter);
	}

	@Override
	public View initView()
	{
		itemView = View.inflate(context, R.layout.listitem_oneimage, null);

		image = (ZSImageView) itemView.findViewById(R.id.image);
		// The cast requires the image's parent in this layout to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
		params.width = imageWidth;
		params.height = imageHeight;
		image.setLayoutParams(params);
		hotConfigView = (HotConfigView) itemView.findViewById(R.id.hotconfigView);
		controller = (ImageView) itemView.findViewById(R.id.controller);
		allSeeLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_allsee);
		collectButton = (Button) itemView.findViewById(R.id.btn_collect_delect);
		collectButton.setOnClickListener(this);
		return super.initView();
	}

	@Override
	public void bind(int position)
	{
		super.bind(position);
		this.position = position;
		bean = (DefaultItemBean) adapter.getItem(position);
		List<String> imagelist = bean.getImage();
		// With no images the view keeps whatever an earlier bind of this recycled holder loaded.
		if (imagelist != null && imagelist.size() > 0)
		{
			loadImage(image, imagelist.get(0), R.drawable.default_small, null);
			image.setTag(imagelist.get(0));
		}

		hotConfigView.setTitleIcon(bean.getTitleIcon());
		titleView.setText(ListItemUtils.padTitleWithSpaces(context,
		        bean.getTitleIcon(), getTitleOrDesc(bean)));
		controller.setVisibility(ImageView.GONE);
		// The controller icon shows only for data view type 81; type 11 uses this holder too but
		// keeps it hidden.
		if (bean.getViewType() == 81)
		{
			controller.setVisibility(ImageView.VISIBLE);
		}

		if (bean.isShowAllSee())
			allSeeLayout.setVisibility(View.VISIBLE);
		else
			allSeeLayout.setVisibility(View.GONE);
		if (adapter2.showDelete)
			collectButton.setVisibility(View.VISIBLE);
		else
			collectButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		if (view.getId() == image.getId())
		{
			ToastUtils.show(context, "跳转gif");
		}
		else if (view.getId() == collectButton.getId())
		{
			HomeListManager homeManager = (HomeListManager) manager;
			// Deletion happens only while the home list manager is in delete mode; otherwise the
			// tap has no effect here.
			if (homeManager.isDeleteMode())
			{
				homeManager.deleteItem(position, bean);
			}
		}
	}
}
