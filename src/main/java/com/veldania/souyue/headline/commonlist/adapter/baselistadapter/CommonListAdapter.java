/*
 * Feeds a list view from a list of BaseListData items and picks, for each position, a row holder
 * and an optional footer holder. getItemViewType turns the item's own view type into a holder
 * index from 0 to 17, createItemHolder builds the matching holder class, and createBottomHolder
 * picks a footer from ListItemUtils.mapFootType. Holders read shared state back from this adapter,
 * such as the item at a position and the showDelete flag. The list itself is changed in place
 * through the append, prepend and clear methods.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

import holder.HotItemHolder;
import app.check.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class CommonListAdapter extends BaseItemAdapter
{

	private Context context;

	/**
	 * Backing list held by reference, so callers that passed it in see every change; the
	 * constructor replaces a null argument with an empty ArrayList, and getCount and getItem also
	 * check for null.
	 */
	List items;

	/**
	 * 是否显示收藏图标
	 */
	public boolean showDelete;

	/**
	 * When true, every row reports itself disabled, so the list view ignores taps on rows.
	 */
	private boolean disabled;

	public CommonListAdapter(Context context, List objects)
	{
		super(context, objects);
		items = objects == null ? new ArrayList() : objects;

		this.context = context;
	}

	@Override
	public int getCount()
	{
		return items == null
		        ? 0
		        : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// A null or empty list yields the boxed Integer 0 instead of an item; otherwise the
		// element at that position is returned.
		return items == null || items.size() == 0
		        ? 0
		        : items.get(position);
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return !disabled;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return !disabled;
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are just positions, so prepending items changes the id of every existing row.
		return position;
	}

	public void setItems(List objects)
	{
		this.items = objects;
	}

	public void appendItems(List data)
	{
		items.addAll(data);
	}

	public void prependItems(List data)
	{
		// Data with no entries is skipped; otherwise the data goes in at index 0, in its own
		// order, ahead of the existing items.
		if (ListUtils.size(data) > 0)
		{
			items.addAll(0, data);
		}
	}

	public List<BaseListData> getItems()
	{
		return items;
	}

	public void clearItems()
	{
		items.clear();
	}

	public void setShowDelete(boolean showDelect)
	{
		this.showDelete = showDelect;
		// Redraws so that each bound holder re-reads showDelete in bind and shows or hides its
		// collect button.
		notifyDataSetChanged();
	}

	public void setDisabled(boolean flag)
	{
		// No redraw happens here; the new value takes effect the next time the list calls
		// areAllItemsEnabled or isEnabled.
		this.disabled = flag;
	}

	@Override
	public int getViewTypeCount()
	{
		// Must cover every holder index getItemViewType can return, 0 through 17, because the
		// framework expects each view type to lie in the range from 0 to count minus 1.
		return 18;
	}

	@Override
	public ItemHolder createItemHolder(int position)
	{
		Context context = this.context;
		int itemType = getItemViewType(position);
		// The footer type comes from the same item and is passed to the holder together with its
		// view type.
		int footType = ListItemUtils.mapFootType(getItem(position));
		switch (itemType)
		{
		case 0:
			return new DefaultItemViewHolder(context, itemType, footType, this);
		// Holder types 1, 5 and 7 all build a FocusItemViewHolder but stay separate view types, so
		// the list never recycles a row of one of these types into another.
		case 1:
			return new FocusItemViewHolder(context, itemType, footType, this);
		case 2:
			return new OneImageHolder(context, itemType, footType, this);
		case 3:
			return new ThreeImageHolder(context, itemType, footType, this);
		case 4:
			return new SpecialHolder(context, itemType, footType, this);
		case 5:
			return new FocusItemViewHolder(context, itemType, footType, this);
		case 6:
			return new JokeViewHolder(context, itemType, footType, this);
		case 7:
			return new FocusItemViewHolder(context, itemType, footType, this);
		case 8:
			return new BannerListItem(context, itemType, footType, this);
		case 9:
			return new LoadMoreViewHolder(context, itemType, footType, this);
		case 10:
			return new SearchResultHolder(context, itemType, footType, this);
		case 11:
			return new FourImageItemViewHolder(context, itemType, footType, this);
		case 12:
			return new HotItemHolder(context, itemType, footType, this);
		case 13:
			return new NullItemHolder(context, itemType, footType, this);
		case 14:
			return new ChannelItemViewHolder(context, itemType, footType, this);
		case 15:
			return new PushTextHolder(context, itemType, footType, this);
		case 16:
			return new PushOneImageHolder(context, itemType, footType, this);
		case 17:
			return new PushThreeImageHolder(context, itemType, footType, this);
		// getItemViewType only returns values from 0 to 17, so this branch is reached only if that
		// mapping grows.
		default:
			return new DefaultItemViewHolder(context, itemType, footType, this);
		}
	}

	// Maps the data's view type to one of the 18 holder types
	@Override
	public int getItemViewType(int position)
	{
		// Precondition: the item at this position must be a BaseListData.
		int type = ((BaseListData) getItem(position)).getViewType();
		// Example: data type 81 maps to 2, giving a OneImageHolder, which also shows its
		// controller icon for 81. Data type 15 maps to 17, a PushThreeImageHolder. Any type not
		// listed falls through to 0, the DefaultItemViewHolder.
		switch (type)
		{
		case 1:
		default:
			return 0;
		case 15:
			return 17;
		case 16:
			return 16;
		case 17:
			return 15;
		case 19:
			return 1;
		case 11:
		case 81:
			return 2;
		case 13:
			return 3;
		case 40:
			return 4;
		case 14:
			return 11;
		case 50:
			return 6;
		case 80:
			return 7;
		case 61:
			return 9;
		case 62:
			return 10;
		case 20:
			return 8;
		case 10:
			return 5;
		case 3:
			return 12;
		case 63:
			return 13;
		case 95:
			return 14;
		}
	}

	@Override
	public BottomBaseHolder createBottomHolder(int position)
	{
		Context context = this.context;
		int footType = ListItemUtils.mapFootType(getItem(position));
		switch (footType)
		{
		case 0:
			// Footer type 0 means the row gets no footer holder at all.
			return null;
		case 1:
			return new HomeBottomViewHolder(context, footType, this);
		case 2:
			return new CricleBottomViewHolder(context, footType, this);
		case 3:
			return new ChannelBottomViewHolder(context, footType, this);
		case 4:
			return new VoteBottomViewHolder(context, footType, this);
		case 5:
			return new HomeBottomBubbleViewHolder(context, footType, this);
		default:
			return new HomeBottomViewHolder(context, footType, this);
		}
	}

}
