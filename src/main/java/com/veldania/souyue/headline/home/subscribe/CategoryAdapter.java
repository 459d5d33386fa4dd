/*
 * Feeds the left-hand category list. Each row shows a CateTree's name, and the one row matching
 * selectedPosition gets its own background and red text, while every other row gets the default
 * colours. The list is held by reference, so setCateTrees swaps it and redraws.
 * setSelectedPosition only stores the index and leaves the redraw to the caller.
 */
package com.veldania.souyue.headline.home.subscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ViewFinder;
import com.veldania.souyue.headline.home.subscribe.bean.CateTree;

import java.util.List;

public final class CategoryAdapter extends BaseAdapter {

	private List<CateTree> cateTrees;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Defaults to 0, so the first row is highlighted before any selection is made.
	 */
	private int selectedPosition;

	public CategoryAdapter(Context context, List<CateTree> cateTrees) {
		this.context = context;
		this.cateTrees = cateTrees;
		this.inflater = LayoutInflater.from(this.context);
	}

	public void setCateTrees(List<CateTree> cateTrees) {
		this.cateTrees = cateTrees;
		this.notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return cateTrees.size();
	}

	@Override
	public Object getItem(int position) {
		return cateTrees.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers identify rows by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.subscribe_list_item, null);
		}
		CateTree cateTree = cateTrees.get(position);
		TextView tv_left = (TextView) ViewFinder.find(convertView, R.id.tv_left);
		tv_left.setText(cateTree.getCateName());
		// Both colours are set on every bind, so a recycled row never keeps the highlight of the
		// row it showed before.
		if (selectedPosition == position) {
			tv_left.setBackgroundColor(context.getResources().getColor(
					R.color.background_color));
			tv_left.setTextColor(context.getResources().getColor(R.color.red_da4644));
		} else {
			tv_left.setBackgroundColor(context.getResources().getColor(
					R.color.product_img_bg_color));
			tv_left.setTextColor(context.getResources().getColor(R.color.middark_black));
		}
		return convertView;
	}

	public void setSelectedPosition(int position) {
		// Both -1 and an index one past the end fall back to the first row. For example, with 5
		// categories setSelectedPosition(5) selects row 0. Any other value is stored as given.
		if (position == -1 || position == cateTrees.size()) {
			this.selectedPosition = 0;
			return;
		}
		this.selectedPosition = position;
	}

}
