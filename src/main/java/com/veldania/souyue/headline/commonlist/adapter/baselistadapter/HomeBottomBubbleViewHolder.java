/*
 * Fills a home-list bottom strip with source, time, tag, up and comment counts, and a bubble menu
 * button. A click on that button is sent to the listener as a long click with the row position.
 * createView finds the views and registers the menu button, bindData resets the views and then
 * sets them from the row data, and onClick reads the position back from the button's tag.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.view.BorderTextView;

/**
 * 首页Bottom5
 *
 */
public final class HomeBottomBubbleViewHolder extends BaseBottomViewHolder implements View.OnClickListener{

	/** 点赞 */
    private LinearLayout congratLayout;
    private TextView upText;
    private ImageView upIcon;
    /** 评论 */
    private TextView commentText;
    private ImageView commentIcon;

    /** 添加 */
    private ImageView addButton;
    /** 来源 */
    private TextView sourceText;
    /** 时间 */
    private TextView timeText;
    /** 文章标签 */
    private BorderTextView tagText;


    public HomeBottomBubbleViewHolder(Context context, int bottomType, BaseItemAdapter adapter) {
		super(context, bottomType, adapter);
	}
	
	@Override
	public View createView() {
        itemView = View.inflate(context, R.layout.listitem_bottom_5, null);
        addButton    = (ImageView) itemView.findViewById(R.id.home_wgd_ib_add);
        sourceText   = (TextView)  itemView.findViewById(R.id.home_wgd_tv_news);
        timeText     = (TextView)  itemView.findViewById(R.id.home_wgd_tv_time);
        congratLayout = (LinearLayout) itemView.findViewById(R.id.home_wgd_tx_congraduation);
        upIcon        = (ImageView) itemView.findViewById(R.id.imageView2);
        commentIcon   = (ImageView) itemView.findViewById(R.id.imageView3);
        upText        = (TextView)  itemView.findViewById(R.id.home_wgd_tv_great);
        commentText   = (TextView)  itemView.findViewById(R.id.home_wgd_tv_comment);
        tagText       = (BorderTextView) itemView.findViewById(R.id.tv_home_bottom_spacial);
        // Only the menu button gets this holder as click listener, and the counts and the tag are
        // for display only.
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);
		return super.createView();
	}
	
	@Override
	public void bindData(int position) {
		super.bindData(position);
		if (data != null) {
            ListItemUtils.setTextOrHide(sourceText, data.getSource());
            ListItemUtils.setTextOrHide(timeText, data.getCtime());
            // Each icon's visibility follows its count, while the count text is set separately by
            // setCountValue.
            ListItemUtils.setVisibleIfPositive(commentIcon, data.getCommentCount());
            ListItemUtils.setVisibleIfPositive(upIcon, data.getUpCount());
            ListItemUtils.setCountValue(commentText, data.getCommentCount());
            ListItemUtils.setCountValue(upText, data.getUpCount());
            // A null tag hides the tag view, and a non-null tag is passed to
            // BorderTextView.setTagText.
            if(data.getTag() != null) {
                tagText.setTagText(data.getTag());
            } else {
                tagText.setVisibility(View.GONE);
            }
            // The icon and visibility are reset on each bind before the show-menu check, so this
            // bind starts from a visible bubble even if an earlier bind hid the button.
            addButton.setImageResource(R.drawable.home_selector_bubble);
            addButton.setVisibility(View.VISIBLE);  // 不能漏了
            ListItemUtils.setVisibleIfPositive(addButton, data.getShowMenu());
            addButton.setTag(position);
		}
	}


    @Override
    public void onClick(View v) {
        if (listener != null) {
        	 // Only the menu button is handled. The listener must be an ItemLongClickListener, or
        	 // a toast is shown instead.
        	 if (v.getId() == addButton.getId()) {
                 if (listener instanceof ItemLongClickListener) {
                     ((ItemLongClickListener) listener).onItemLongClick(v, (Integer) addButton.getTag(), item);
                 } else {
                     ListItemUtils.showToast(context, "IBottomInvoke5 error can not convert");
                 }
            }
        }
    }

}
