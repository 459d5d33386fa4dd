/*
 * Shows one channel entry in a list: a circular cover image, the channel keyword as the title and
 * a subscriber count line, with an open button that launches the channel home screen. bind must
 * run before a click, because onClick reads the ChannelListData stored by the last bind.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.ChannelListData;
import com.veldania.souyue.headline.home.channel.ChannelHomeActivity;

/**
 * 频道Item
 *
 */
public final class ChannelItemViewHolder extends BaseListItem{

    /** 封面图片 */
    private ZSImageView coverImage;
    /** 频道标题 */
    private TextView titleText;
    /** 描述 */
    private TextView descText;
    /** 点击查看 */
    private TextView openButton;
    private ChannelListData channelData;

    public ChannelItemViewHolder(Context context, int itemType, int bottomType, BaseItemAdapter adapter) {
		super(context, itemType, bottomType, adapter);
	}
	
	@Override
	public View initView() {
		itemView = View.inflate(context, R.layout.listitem_channel, null);
        coverImage = (ZSImageView) itemView.findViewById(R.id.channel_item_image);
        titleText  = (TextView)  itemView.findViewById(R.id.channel_item_title);
        descText   = (TextView)  itemView.findViewById(R.id.channel_item_desc);
        openButton = (TextView)  itemView.findViewById(R.id.channel_item_open);
        openButton.setOnClickListener(this);
		return super.initView();
	}
	
	@Override
	public void bind(final int position) {
		super.bind(position);
        // The adapter item at this position must be a ChannelListData, or the cast fails.
        channelData = (ChannelListData) adapter.getItem(position);
        coverImage.setImageURL(channelData.getImageUrl(), ZSImageOptions
                .getDefaultConfigCircle(context, R.drawable.image_default_small, 20.0F));
        titleText.setText(channelData.getKeyword());
        // The count is joined directly to the sub_num string resource, so a count of 120 gives
        // "120" followed by that text.
        final String sunStr = channelData.getCountSubscribe() + context.getResources().getString(R.string.sub_num);
        descText.setText(sunStr);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The channel screen opens only for the open button and only when the manager is a
		// HomeListManager, and every click still goes to the base handler first.
		if (v.getId() == openButton.getId() && manager instanceof HomeListManager) {
			//  执行打开圈子操作
			ChannelHomeActivity.invoke(context, channelData.getKeyword(), "exlore_list");
		}
	}
	
}
