/*
 * Fills a home-list bottom strip with source, time, tag, and up and comment counts with their
 * icons, while keeping the add button hidden. No views get a click listener in this class, and
 * onClick does nothing.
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
 * 首页Bottom1
 *
 */
public final class HomeBottomViewHolder extends BaseBottomViewHolder implements View.OnClickListener{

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


    public HomeBottomViewHolder(Context context, int bottomType, BaseItemAdapter adapter) {
		super(context, bottomType, adapter);
	}
	
	@Override
	public View createView() {
        // Uses the listitem_bottom_1 layout, whose view ids match the ones the bubble bottom type
        // looks up.
        itemView = View.inflate(context, R.layout.listitem_bottom_1, null);
        addButton    = (ImageView) itemView.findViewById(R.id.home_wgd_ib_add);
        sourceText   = (TextView)  itemView.findViewById(R.id.home_wgd_tv_news);
        timeText     = (TextView)  itemView.findViewById(R.id.home_wgd_tv_time);
        congratLayout = (LinearLayout) itemView.findViewById(R.id.home_wgd_tx_congraduation);
        upIcon        = (ImageView) itemView.findViewById(R.id.imageView2);
        commentIcon   = (ImageView) itemView.findViewById(R.id.imageView3);
        upText        = (TextView)  itemView.findViewById(R.id.home_wgd_tv_great);
        commentText   = (TextView)  itemView.findViewById(R.id.home_wgd_tv_comment);
        tagText       = (BorderTextView) itemView.findViewById(R.id.tv_home_bottom_spacial);
        // The add button is hidden at creation and hidden again at the end of every bind.
        addButton.setVisibility(View.GONE);
		return super.createView();
	}
	
	@Override
	public void bindData(int position) {
		super.bindData(position);
        if (data != null) {
            ListItemUtils.setTextOrHide(sourceText, data.getSource());
            ListItemUtils.setTextOrHide(timeText, data.getCtime());
            // The icons are shown or hidden from their counts, while the texts get the counts
            // through setCountValue.
            ListItemUtils.setVisibleIfPositive(commentIcon, data.getCommentCount());
            ListItemUtils.setVisibleIfPositive(upIcon, data.getUpCount());
            ListItemUtils.setCountValue(commentText, data.getCommentCount());
            ListItemUtils.setCountValue(upText, data.getUpCount());

            // A null tag hides the tag view, and a non-null tag is shown through setTagText.
            if(data.getTag() != null) {
                tagText.setTagText(data.getTag());
            } else {
                tagText.setVisibility(View.GONE);
            }

            addButton.setVisibility(View.GONE);
        }
	}

    @Override
    public void onClick(View v) {

    }
}
