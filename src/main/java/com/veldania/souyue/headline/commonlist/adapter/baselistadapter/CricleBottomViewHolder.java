/*
 * Fills the bottom strip of a circle list row with date, author, source, an up count and a comment
 * count, and shows whether the item is already upped. createView finds the views, setListeners
 * registers the up and comment views, and bindData copies values from the row's data.
 * setGoodState, playAddOneAnimation and refreshUpCount are public, so callers can update the strip
 * after an up action without a full rebind.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.veldania.souyue.headline.R;

/**
 * 圈子列表Item的Bottom2
 *
 */
public final class CricleBottomViewHolder extends BaseBottomViewHolder implements View.OnClickListener{

    /** 日期 */
    private TextView createTimeText;
    /** 用户ID */
    private TextView nicknameText;
    /** 来源 */
    private TextView sourceText;
    /** 点赞 */
    public  TextView goodText;
    /** 跟贴*/
    public TextView followText;
    /** +1 */
    public TextView addOneText;
	

	public CricleBottomViewHolder(Context context, int bottomType, BaseItemAdapter adapter) {
		super(context, bottomType, adapter);
	}
	
	@Override
	public View createView() {
        itemView       = View.inflate(context, R.layout.listitem_bottom_2, null);
        createTimeText = (TextView) itemView.findViewById(R.id.tv_cricle_create_time);
        nicknameText   = (TextView) itemView.findViewById(R.id.tv_cricle_nickname);
        sourceText     = (TextView) itemView.findViewById(R.id.tv_cricle_source);
        goodText       = (TextView) itemView.findViewById(R.id.tv_cricle_good);
        followText     = (TextView) itemView.findViewById(R.id.tv_cricle_follow);
        addOneText     = (TextView) itemView.findViewById(R.id.tv_add_one);
		return super.createView();
	}
	
	/**
	 * createView must have run first, or these fields are still null here.
	 */
	@Override
	public void setListeners() {
        super.setListeners();
        goodText.setOnClickListener(this);
        followText.setOnClickListener(this);
	}
	
	@Override
	public void bindData(int position) {
		super.bindData(position);
		if (data != null) {
            ListItemUtils.setTextOrHide(sourceText, data.getSource());
            ListItemUtils.setTextOrHide(createTimeText, data.getCtime());
            ListItemUtils.setTextOrHide(nicknameText, data.getAuthor());
			// Each count is passed with a label string resource, and ListItemUtils.bindCountText
			// decides how the count and the label are shown.
			ListItemUtils.bindCountText(goodText, data.getUpCount(), context.getString(R.string.up_text));
			ListItemUtils.bindCountText(followText, data.getCommentCount(), context.getString(R.string.comment_text));

            // Both views get the row position as their tag again on every bind.
            goodText.setTag(position);
            followText.setTag(position);

			// Only an isUp value of exactly 1 counts as upped, and 0 or any other value shows the
			// plain state.
			boolean isFavorator = data.getIsUp() == 1;
            setGoodState(isFavorator);
		}
	}

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (listener instanceof IBottomInvoke2) {
                if (v.getId() == goodText.getId()) {

                } else if (v.getId() == followText.getId()) {

                }
            } else {
                // A listener that is not an IBottomInvoke2 only produces a toast.
                ListItemUtils.showToast(context, "IBottomInvoke2 error can not convert");
            }
        }
    }

	/**
     * 显示点赞状态
     * @param isFavorator
     */
    public void setGoodState(boolean isFavorator) {
        int goodTextSrc;
        int goodColor;

        if (isFavorator) {
            goodTextSrc = R.drawable.cricle_list_item_good_press_icon;
            goodColor   = R.color.text_red;
        } else {
            goodTextSrc = R.drawable.cricle_list_item_good_icon;
            goodColor     = R.color.cricle_source_date_color;
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first. The icon is placed left of the text.
        Drawable drawable = context.getResources().getDrawable(goodTextSrc);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        goodText.setCompoundDrawables(drawable, null, null, null);
        goodText.setTextColor(context.getResources().getColor(goodColor));
    }
    
    public void playAddOneAnimation() {
    	// The +1 view is made visible, the addone animation is started on it, and the view is then
    	// set invisible again in the same call.
    	addOneText.setVisibility(View.VISIBLE);
    	Animation addOneAnimation = AnimationUtils.loadAnimation(context, R.anim.addone);
    	addOneText.startAnimation(addOneAnimation);
    	addOneText.setVisibility(View.INVISIBLE);
    }
    
    public void refreshUpCount() {
        // Reads the data from the last bindData, so bindData must have run with non-null data.
        ListItemUtils.bindCountText(goodText, data.getUpCount(), context.getString(R.string.up_text));
    }
}
