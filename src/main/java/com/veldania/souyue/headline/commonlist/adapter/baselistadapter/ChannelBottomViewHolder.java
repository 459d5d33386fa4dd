/*
 * Builds and fills the bottom strip of a list row with source, time, tag, channel name and an add
 * button, and sends clicks on the channel name and the add button to the adapter's listener.
 * createView must run before bindData, because it finds the views that bindData writes to.
 * bindData also stores the on-screen location of the first visible add button in the shared
 * MemoryCache under CONFIG_FIRST_DISLIKE_POS.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.view.BorderTextView;
import com.veldania.souyue.headline.manager.config.MemoryCache;

/**
 * Bottom3
 *
 */
public final class ChannelBottomViewHolder extends BaseBottomViewHolder implements View.OnClickListener{

	/** 添加*/
    private ImageView addButton;
    /** 转发来源*/
    private TextView sourceText;
    /** 时间*/
    private TextView timeText;
	/** 频道名*/
    private TextView channelText;
	/** 文章标签*/
    private BorderTextView tagText;


	public ChannelBottomViewHolder(Context context, int bottomType, BaseItemAdapter adapter) {
		super(context, bottomType, adapter);
	}
	
	@Override
	public View createView() {
        itemView    = View.inflate(context, R.layout.listitem_bottom_3, null);
        addButton   = (ImageView) itemView.findViewById(R.id.home_wgd_ib_add);
        sourceText  = (TextView)   itemView.findViewById(R.id.home_wgd_tv_news);
        timeText    = (TextView)   itemView.findViewById(R.id.home_wgd_tv_time);
        tagText     = (BorderTextView) itemView.findViewById(R.id.tv_home_bottom_spacial);
        channelText = (TextView) itemView.findViewById(R.id.home_wgd_tv_come);
        // Only the channel name and the add button get this holder as click listener, and onClick
        // tells them apart by view id.
        channelText.setOnClickListener(this);
        addButton.setOnClickListener(this);
		return super.createView();
	}
	
	@Override
	public void bindData(int position) {
	    super.bindData(position);
        if (data != null) {
            ListItemUtils.setTextOrHide(sourceText, data.getSource());
            ListItemUtils.setTextOrHide(timeText, data.getCtime());
            // A null tag hides the tag view, and any non-null tag is passed to
            // BorderTextView.setTagText.
            if(data.getTag() != null) {
                tagText.setTagText(data.getTag());
            } else {
                tagText.setVisibility(View.GONE);
            }
            ListItemUtils.setTextOrHide(channelText, data.getChannelName());
            ListItemUtils.setVisibleIfPositive(addButton, data.getShowMenu());
            // The screen position is recorded only while the add button is visible after the
            // show-menu check.
            if(addButton.getVisibility() == View.VISIBLE){
                // 记录首个"不喜欢"按钮在屏幕上的位置
                int[] pxy = MemoryCache.getInstance().get("CONFIG_FIRST_DISLIKE_POS", null);
                // A stored entry is kept unless its x coordinate is 0, so a position first read as
                // {0, 0} is read again on a later bind, while one such as {620, 900} stays.
                if(pxy == null || pxy[0] == 0) {
                    pxy = new int[2];
                    addButton.getLocationOnScreen(pxy);
                    MemoryCache.getInstance().put("CONFIG_FIRST_DISLIKE_POS", pxy);
                }
            }
            // The row position is kept as the button's tag so that onClick can pass it to
            // onItemClick.
            addButton.setTag(position);
        }
	}

    @Override
    public void onClick(View v) {
        // With no listener a click does nothing, and a listener that is not an ItemClickListener
        // only gets a toast.
        if (listener != null) {
            if (listener instanceof ItemClickListener) {
                if (v.getId() == channelText.getId()) {
                    ((ItemClickListener) listener).onItemAction(item);
                } else if (v.getId() == addButton.getId()) {
                    ((ItemClickListener) listener).onItemClick(v, (Integer) addButton.getTag(), item);
                }
            } else {
                ListItemUtils.showToast(context, "IBottomInvoke3 error can not convert");
            }
        }
    }
}
