/*
 * Feeds the right-hand list of a category's children. Each row shows the entry's logo as a circle,
 * its keyword cut to 12 characters, and an add or cancel icon chosen from its subscriber flag.
 * Taps on that icon, not on the whole row, reach onClick, which reads the row position stored in
 * the icon's tag and passes it with the entry to the registered OnSubscribeClickListener. The list
 * is untyped and held by reference, so clear() empties the very list the caller supplied.
 */
package com.veldania.souyue.headline.home.subscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import app.check.StringUtils;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.home.subscribe.bean.CateChildTree;

import java.util.List;

public final class ChildAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Raw list: getView binds only CateChildTree items and onClick casts to CateChildTree, so it
	 * is meant to hold only those.
	 */
	private List listData;
	private final LayoutInflater inflater;
	private Context ctx;
	private OnSubscribeClickListener listener;


	public ChildAdapter(Context context, List listData) {
		this.ctx = context;
		this.listData = listData;
		inflater = LayoutInflater.from(context);
	}

	public void setListData(List listData) {
		this.listData = listData;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		// A null list counts as empty, so the adapter can exist before any data arrives.
		return listData != null ? listData.size() : 0;
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ChildViewHolder holder;
		// The holder is created once per inflated row and kept in its tag, so later binds skip the
		// findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.subscribe_child_list_item,
					parent, false);
			holder = new ChildViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_newsource_subscribe);
			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.tv_newsource_description);
			holder.iconView = (ZSImageView) convertView
					.findViewById(R.id.iv_newsource_subscribe_icon);
			holder.actionIcon = (ImageView) convertView
					.findViewById(R.id.iv_newsource_subscribe_add);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		Object object = listData.get(position);
		// Rows whose item is not a CateChildTree are returned without being bound.
		if (object instanceof CateChildTree) {
			holder.iconView.setImageURL(((CateChildTree) object).getLogo(),ZSImageOptions.getDefaultConfigCircle(ctx, R.drawable.image_default_small, 6f));

			
			// A subscriber value of 1 shows the cancel icon, and any other value shows the add
			// icon.
			holder.actionIcon.setImageDrawable(((CateChildTree) object).getSubscriber() == 1?ctx.getResources().getDrawable(R.drawable.subscribe_cancel01):ctx.getResources().getDrawable(R.drawable.subscribe_add01));
			// The keyword is trimmed first, then passed to StringUtils.truncate with a limit of
			// 12.
			holder.nameView.setText(StringUtils
					.truncate(((CateChildTree) object).getKeyword().trim(), 12));
			holder.actionIcon.setOnClickListener(this);
			// The tag is rewritten on every bind, so a recycled icon reports the position it
			// currently shows.
			holder.actionIcon.setTag(position);
		}

		return convertView;
	}


	// 响应某一项里的各个按钮,分别调用接口,而不是整个item
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_newsource_subscribe_add:
			// Recovers the row position that getView stored in the icon's tag.
			int position = (Integer) ((ImageView) view).getTag();
			CateChildTree catetree = (CateChildTree) listData.get(position);

			// Without a registered listener, the tap has no effect.
			if (listener != null&& catetree != null) {
				listener.onSubscribeClick(position, catetree);
			}
			break;

		default:
			break;
		}

	}

	public void setOnSubscribeClickListener(OnSubscribeClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Implemented by the presenter, which sends the add or delete request for the tapped entry.
	 */
	public interface OnSubscribeClickListener {
		void onSubscribeClick(int position, CateChildTree bean);
	}

	private static final class ChildViewHolder {
		TextView nameView;
		TextView descriptionView;
		ZSImageView iconView;
		ImageView actionIcon;
	}

	/**
	 * Empties the current list object in place, then redraws the now-empty list.
	 */
	public void clear() {
		if (listData != null) {
			listData.clear();
		}
		this.notifyDataSetChanged();
	}

}
