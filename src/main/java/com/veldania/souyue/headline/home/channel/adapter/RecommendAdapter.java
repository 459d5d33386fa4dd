/*
 * Shows recommended channels from a list the caller supplies, drawing each entry as a text tile
 * except the last position, which always gets the more-channels layout. The edit methods change
 * the list in place and call notifyDataSetChanged. setRemove hides one position and remove then
 * deletes it, so they are called in that order.
 */
package com.veldania.souyue.headline.home.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;

import java.util.List;

/**
 * 推荐频道适配器
 */
public class RecommendAdapter extends BaseAdapter {
	private Context context;// 上下文对象
	public List<ChannelItem> recommendChannelList; // 推荐频道列表
	private ImageView iv_recommend_channel; // 推荐频道ImageView对象
	private TextView item_text; // 频道Item显示文字
	boolean isVisible = true;// 首次进入 编辑标示
	/**
	 * Position hidden by setRemove and deleted by remove; -1 means no removal is pending.
	 */
	public int remove_position = -1; // 编辑标识

	/**
	 * 推荐频道适配器
	 *
	 * @param context
	 * @param recommendChannelList
	 */
	public RecommendAdapter(Context context, List<ChannelItem> recommendChannelList) {
		this.context = context;
		this.recommendChannelList = recommendChannelList;
	}

	@Override
	public int getCount() {
		return (recommendChannelList == null) ? 0 : recommendChannelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		// Returns null for a null or empty list; otherwise the position must be a valid index.
		return (recommendChannelList != null && recommendChannelList.size() != 0) ? recommendChannelList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// 更多频道图片
		if (position == recommendChannelList.size() - 1) {
			// A fresh view is inflated on every call and convertView is not reused, so the last
			// tile's ChannelItem is never displayed.
			view = LayoutInflater.from(context).inflate(R.layout.more_channel_item, null);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.channel_mannger_item, null);
			item_text = (TextView) view.findViewById(R.id.text_item);
			ChannelItem item = getItem(position);
			item_text.setText(item.getTitle());
			if (!isVisible && (position == recommendChannelList.size() - 1)) {
				item_text.setText("");
			}
			// A pending removal is only hidden with GONE, so indexes stay the same until remove
			// runs.
			if (remove_position == position) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	public List<ChannelItem> getChannnelLst() {
		return recommendChannelList;
	}

	/**
	 * 添加频道列表
	 */
	public void addItem(ChannelItem channel, int position) {
		recommendChannelList.add(position, channel);
		notifyDataSetChanged();
	}

	/**
	 * 替换指定位置的频道
	 */
	public void changeItem(ChannelItem item, int position) {
		recommendChannelList.set(position, item);
		notifyDataSetChanged();
	}

	/**
	 * 编辑模式设置推荐频道为删除
	 */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/**
	 * 编辑模式,移除删除的频道
	 */
	public void remove() {
		// Expects setRemove to have stored a valid index first; afterwards the marker returns to
		// -1.
		recommendChannelList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	/**
	 * 设置频道列表
	 */
	public void setListDate(List<ChannelItem> list) {
		// Swaps the list without notifying, so the caller calls notifyDataSetChanged to redraw.
		recommendChannelList = list;
	}

	/**
	 * 是否是编辑模式
	 */
	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * 设置编辑模式
	 */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}
}
