/*
 * Binds a search result row, holder type 10, from a SearchItemData: a category tag, a
 * subscribe-state icon, a thumbnail, a padded title and a description. The subscribe icon is the
 * only view this class wires for clicks. Tapping it asks the manager, when it is a
 * HomeListManager, to show its search panel for the bound item.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.SearchItemData;
import com.veldania.souyue.headline.commonlist.view.BorderTextView;

import java.util.List;

public final class SearchResultHolder extends BaseListItem
{

	private BorderTextView tagView;
	private ImageView subscribeButton;
	private ZSImageView imageView;
	private TextView descView;
	private SearchItemData data;

	public SearchResultHolder(Context context, int viewType, int bottomType,
	        BaseItemAdapter adapter)
	{
		super(context, viewType, bottomType, adapter);
	}

	@Override
	public View initView()
	{
		itemView = View.inflate(context, R.layout.listitem_searchresult, null);
		imageView = (ZSImageView) itemView.findViewById(R.id.image);
		descView = (TextView) itemView.findViewById(R.id.discription);
		subscribeButton = (ImageView) itemView.findViewById(R.id.iv_add);
		tagView = (BorderTextView) itemView.findViewById(R.id.tag);
		subscribeButton.setOnClickListener(this);
		return super.initView();
	}

	@Override
	public void bind(int position)
	{
		super.bind(position);
		data = (SearchItemData) adapter.getItem(position);
		// Only the categories interest and special get a visible tag; any other value, including
		// null, hides it.
		if ("interest".equals(data.getCategory()))
		{
			tagView.setText(R.string.common_insterest);
			tagView.setVisibility(View.VISIBLE);

		}
		else if ("special".equals(data.getCategory()))
		{
			tagView.setText(R.string.home_spacial);
			tagView.setVisibility(View.VISIBLE);
		}
		else
		{
			tagView.setVisibility(View.GONE);
		}

		// isSubscribe 0 shows the add icon and 1 the cancel icon; any other value leaves the icon
		// from an earlier bind.
		if (data.getIsSubscribe() == 0)
		{
			subscribeButton.setImageDrawable(MyApplication.getApp().getResources().getDrawable(R.drawable.subscribe_add01));
		}
		else if (data.getIsSubscribe() == 1)
		{
			subscribeButton.setImageDrawable(MyApplication.getApp().getResources().getDrawable(R.drawable.subscribe_cancel01));
		}

		// Checked last, so a private item shows the lock icon whatever its subscribe state.
		if (data.getIsPrivate() == 1)
		{
			subscribeButton.setImageDrawable(MyApplication.getApp().getResources().getDrawable(R.drawable.search_lock));
		}

		List<String> iamgeList = data.getImage();
		if (iamgeList != null && iamgeList.size() > 0)
		{
			loadImage(imageView, iamgeList.get(0), R.drawable.default_small, null);
			// Here the tag is the whole list rather than one URL. With no images, the placeholder
			// is set directly and the tag is cleared, so a recycled row keeps neither the old
			// image nor the old tag.
			imageView.setTag(iamgeList);
		}
		else
		{
			imageView.setImageResource(R.drawable.default_small);
			imageView.setTag(null);
		}
		titleView.setText(ListItemUtils.padTitleWithSpaces(context,
		        data.getTitleIcon(), getTitleOrDesc(data)));
		descView.setText(data.getDesc());
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		if (view.getId() == subscribeButton.getId())
		{
			// When the manager is any other kind, the tap does nothing.
			if (manager instanceof HomeListManager)
			{
				HomeListManager homeManager = (HomeListManager) manager;
				homeManager.showSearchPanel(view, data);
			}
		}

	}

}
