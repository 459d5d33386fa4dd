/*
 * Binds a row of three equal thumbnails under a title, holder type 3. The constructor works out a
 * shared thumbnail size and a 5dp spacing. initView applies the size to all three images and the
 * spacing as side margins on the middle one. bind fills the row from a DefaultItemBean, records
 * the position and the bean, and sets the see-all and collect views. Tapping the collect button
 * deletes the recorded item through the home list manager while it is in delete mode.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.DisplayUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.DefaultItemBean;
import com.veldania.souyue.headline.commonlist.view.HotConfigView;

public final class ThreeImageHolder extends BaseListItem
{

	private HotConfigView hotConfigView;

	private ZSImageView image1View;
	private ZSImageView image2View;
	private ZSImageView image3View;

	private LinearLayout allSeeLayout;
	private Button collectButton;

	private int imageWidth;
	private int imageHeight;
	private int horizontalSpacing;
	private int verticalSpacing;
	private int screenWidth;
	/**
	 * The same adapter cast to CommonListAdapter, needed to read showDelete.
	 */
	private CommonListAdapter adapter3;
	private DefaultItemBean bean;
	private int position;

	public ThreeImageHolder(Context context, int viewType, int bottomType,
	        BaseItemAdapter adapter)
	{
		super(context, viewType, bottomType, adapter);

		horizontalSpacing = DisplayUtils.dpToPx(context, 5);
		verticalSpacing = DisplayUtils.dpToPx(context, 5);
		screenWidth = DisplayUtils.getScreenWidth(context);
		// Subtracts 39dp from the screen width before splitting it in three. Example: a 1080px
		// screen at density 3 gives (1080 - 117) / 3 = 321px wide and 321 * 2 / 3 = 214px high.
		imageWidth = (screenWidth - DisplayUtils.dpToPx(context,
		        10 + 10 + 5 + 5 + 9)) / 3;
		imageHeight = imageWidth * 2 / 3;
		adapter3 = ((CommonListAdapter) adapter);
	}

	@Override
	public View initView()
	{
		itemView = View.inflate(context, R.layout.listitem_threeimage, null);

		image1View = (ZSImageView) itemView.findViewById(R.id.iv1);

		image2View = (ZSImageView) itemView.findViewById(R.id.iv2);

		image3View = (ZSImageView) itemView.findViewById(R.id.iv3);

		hotConfigView = (HotConfigView) itemView.findViewById(R.id.hotconfigView);
		allSeeLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_allsee);
		collectButton = (Button) itemView.findViewById(R.id.btn_collect_delect);
		collectButton.setOnClickListener(this);

		setSize(image1View, imageWidth, imageHeight);
		setSize(image2View, imageWidth, imageHeight);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image2View.getLayoutParams();
		// Margins on both sides of the middle image create the gaps between the three.
		layoutParams.setMargins(horizontalSpacing, 0, horizontalSpacing, 0);
		image2View.setLayoutParams(layoutParams);
		setSize(image3View, imageWidth, imageHeight);
		return super.initView();
	}

	@Override
	public void bind(int position)
	{
		super.bind(position);
		this.position = position;
		bean = (DefaultItemBean) adapter.getItem(position);
		hotConfigView.setTitleIcon(bean.getTitleIcon());
		titleView.setText(ListItemUtils.padTitleWithSpaces(context,
		        bean.getTitleIcon(), getTitleOrDesc(bean)));
		// Slots past the end of the image list get an empty string and the default_small
		// placeholder; getImage must not return null.
		loadImage(image1View, bean.getImage().size() > 0 ? bean.getImage().get(0)
		        : "", R.drawable.default_small, null);
		loadImage(image2View, bean.getImage().size() > 1 ? bean.getImage().get(1)
		        : "", R.drawable.default_small, null);
		loadImage(image3View, bean.getImage().size() > 2 ? bean.getImage().get(2)
		        : "", R.drawable.default_small, null);

		if (bean.isShowAllSee())
			allSeeLayout.setVisibility(View.VISIBLE);
		else
			allSeeLayout.setVisibility(View.GONE);

		// Read at bind time, so a change to showDelete appears only after the adapter redraws.
		if (adapter3.showDelete)
			collectButton.setVisibility(View.VISIBLE);
		else
			collectButton.setVisibility(View.GONE);
	}

	/**
	 * The cast requires each image's parent to be a LinearLayout.
	 */
	private static void setSize(View iv, int width, int height)
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
		params.width = width;
		params.height = height;
		iv.setLayoutParams(params);
	}

	@Override
	public void onClick(View view)
	{
		// Only the collect button is handled; deletion uses the position and bean from the latest
		// bind and happens only in delete mode.
		if (view.getId() == collectButton.getId())
		{
			HomeListManager homeManager = (HomeListManager) manager;
			if (homeManager.isDeleteMode())
			{
				homeManager.deleteItem(position, bean);
			}
		}
	}
}
