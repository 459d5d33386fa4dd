/*
 * Feeds the share menu its items: in the constructor, the shareType string picks a set of
 * ShareType values, from which three parallel arrays are built once (labels, icon resource ids and
 * menu type ids). getView binds a label and an icon for each position, reusing rows through a
 * ViewHolder. getItem returns the menu type id for a position rather than a view or label.
 */
package com.zs.sharelibrary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

/**
 * 分享菜单Adapter
 * 
 */

public final class ShareMenuAdapter extends BaseAdapter {

	private Context context;

	private final LayoutInflater inflater;

	/** 分享名称 */
	private String[] labels;
	
	/** 分享图标ResIds */
	private int[] iconResIds;

	/** 分享菜单Id */
	private int[] menuTypes;
	
	/** 分享类型 */
	private List<ShareType> shareTypes;
	
	public ShareMenuAdapter(Context context, String shareType) {
		
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		// An empty value is treated as "1", the set without the collect entry.
		if (TextUtils.isEmpty(shareType))
			shareType = "1";
		
		if("1".equalsIgnoreCase(shareType)){
			shareTypes = ShareTypeUtil.getTypesExcludingCollect();
		}
		
		// Only "1" and "SHARE_WITH_FAV" are recognised, in any letter case; for any other value
		// the three arrays stay unset.
		if("SHARE_WITH_FAV".equalsIgnoreCase(shareType)){
			shareTypes = ShareTypeUtil.getAllTypes();
		}
		
		if(shareTypes != null){
			labels = ShareTypeUtil.getTypeNames(shareTypes);
			iconResIds = ShareTypeUtil.getIconResIds(shareTypes);
			menuTypes = ShareTypeUtil.getTypeIds(shareTypes);
		}
	}

	@Override
	public int getCount() {
		// The count comes from menuTypes, so all three arrays must have the same length.
		return menuTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return getMenuType(position);
	}

	public Integer getMenuType(int position) {
		return menuTypes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		ViewHolder holder;
		// A recycled row reuses its holder, so findViewById runs only when a row is first
		// inflated.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.share_menu_item, viewGroup, false);
			holder.label = (TextView) view.findViewById(R.id.share_way);
			holder.icon = (ImageButton) view.findViewById(R.id.share_icon);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.label.setText(labels[position]);
		holder.icon.setImageDrawable(context.getResources().getDrawable(iconResIds[position]));
		
		return view;
	}

	private final class ViewHolder {
		TextView label;
		ImageButton icon;
	}

}
