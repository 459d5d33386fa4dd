/*
 * Shows the recommended channels as a grid. The final position always shows the more_channel_item
 * layout, and every other position shows the channel title from channel_mannger_item. getView
 * inflates a new view on each call and ignores convertView.
 */
package channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;

import java.util.List;

public final class ChannelRecommendAdapter extends BaseAdapter {

	private Context context;
	private TextView itemText;
	boolean editable = true;
	/**
	 * -1 matches no position, so nothing is hidden until a caller sets an index.
	 */
	public int hiddenPosition = -1;

	public List<ChannelItem> channels;

	public ChannelRecommendAdapter(Context context,
			List<ChannelItem> recommendChannelList) {
		this.context = context;
		this.channels = recommendChannelList;
	}

	@Override
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	@Override
	public Object getItem(int i) {
		return getChannel(i);
	}

	public ChannelItem getChannel(int position) {
		if(channels == null || channels.size() == 0){
			return null;
		}
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// For example, with 5 channels position 4 gets the "more" tile and positions 0–3 get
		// titles.
		if(position == channels.size() - 1){
			view = LayoutInflater.from(context).inflate(R.layout.more_channel_item, null);
		}else{
			view = LayoutInflater.from(context).inflate(R.layout.channel_mannger_item, null);
			itemText = (TextView) view.findViewById(R.id.text_item);
			ChannelItem item = getChannel(position);
			itemText.setText(item.getTitle());
			if (!editable && (position == channels.size() - 1)) {
				itemText.setText("");
			}
			// Hides the tile at that index with GONE while keeping its slot in the adapter.
			if (hiddenPosition == position) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

}
