/*
 * Supplies list rows from a list of MineListInfo. A type-1 row inflates mine_listview_item and
 * shows the item's icon and title. Any other type inflates discover_group_item and is left
 * unfilled.
 */
package com.veldania.souyue.headline.mine;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.module.MineListInfo;
import com.veldania.souyue.headline.common.utils.ViewFinder;

import java.util.List;

public final class MineListAdapter extends BaseAdapter {

	private Context context;
	private List<MineListInfo> listData;

	public MineListAdapter(Activity mActivity, List<MineListInfo> listData) {
		this.context = mActivity;
		this.listData = listData;
	}

	@Override
	public final int getCount() {
		return listData.size();
	}

	@Override
	public final Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// With a null or empty list, no view is built and null is returned.
		if (listData != null && listData.size() > 0) {
			MineListInfo mineListInfo = listData.get(position);
			// A recycled convertView is reused as it is. Only when none is given is the layout
			// chosen by the row's type.
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(context);
				if (mineListInfo.getType() == 1) {
					convertView = mInflater.inflate(R.layout.mine_listview_item, parent, false);
				} else {
					convertView = mInflater.inflate(R.layout.discover_group_item, parent, false);
				}
			}
			// Icon and title are bound on every call, whether the row was just inflated or
			// recycled.
			if (mineListInfo.getType() == 1) {
				ImageView mImageView = (ImageView) ViewFinder.find(convertView, R.id.listview_item_icon);
				TextView mTextView = (TextView) ViewFinder.find(convertView, R.id.listview_item_title);
				mImageView.setImageResource(mineListInfo.getImgId());
				mTextView.setText(mineListInfo.getTitle());
			}
			view = convertView;
		}
		return view;
	}
}
