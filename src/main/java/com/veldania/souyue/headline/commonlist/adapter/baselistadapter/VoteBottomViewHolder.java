/*
 * Fills a vote-style bottom strip with up, down and comment counts, a favourite icon and a share
 * icon, and maps taps on them to ItemActionListener callbacks. createView finds the views,
 * setListeners registers the three count layouts and both icons, and bindData shows the counts,
 * hides missing layouts and sets the up, down and favourite states. onClick reads the same data to
 * answer a repeated up or down with a toast, and refreshUpCount and refreshDownCount redraw a
 * count after it changes.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.headline.R;

/**
 * Bottom4
 *
 */
public final class VoteBottomViewHolder extends BaseBottomViewHolder implements View.OnClickListener{

    /** 顶 */
    public TextView goodText;
    /** 踩 */
    public TextView downText;
	/** 评论*/
    public TextView followText;
	/** 喜欢*/
    public ImageView likeIcon;
	/** 分享*/
    public ImageView shareIcon;

    private View upLayout;
    private View commentLayout;
    private View downLayout;


	public VoteBottomViewHolder(Context context, int bottomType, BaseItemAdapter adapter) {
		super(context, bottomType, adapter);
	}
	
	@Override
	public View createView() {
        itemView      = View.inflate(context, R.layout.listitem_bottom_4, null);
		goodText      = (TextView)  itemView.findViewById(R.id.tv_cricle_good);
        downText      = (TextView)  itemView.findViewById(R.id.tv_cricle_down);
		followText    = (TextView)  itemView.findViewById(R.id.tv_cricle_follow);
		likeIcon      = (ImageView) itemView.findViewById(R.id.tv_cricle_like);
		shareIcon     = (ImageView) itemView.findViewById(R.id.tv_cricle_share);
        // These three layouts are the same views that setListeners registers by the ids lay1, lay2
        // and lay3.
        upLayout      = itemView.findViewById(R.id.lay1);
        commentLayout = itemView.findViewById(R.id.lay2);
        downLayout    = itemView.findViewById(R.id.lay3);
		return super.createView();
	}
	

	@Override
	public void bindData(int position) {
		super.bindData(position);
		if (data != null) {
            // On bind the counts are passed with "0" as the extra text, while the refresh methods
            // pass the up_text and down_text strings.
            ListItemUtils.bindCountText(goodText,   data.getUpCount(),      "0");
            ListItemUtils.bindCountText(downText,   data.getDownCount(),    "0");
            ListItemUtils.bindCountText(followText, data.getCommentCount(), "0");

            // Each count's whole layout is shown or hidden by setVisibleIfNotMissing from the same
            // count value.
            ListItemUtils.setVisibleIfNotMissing(upLayout,      data.getUpCount());
            ListItemUtils.setVisibleIfNotMissing(downLayout,    data.getDownCount());
            ListItemUtils.setVisibleIfNotMissing(commentLayout, data.getCommentCount());

			goodText.setTag(position);
			downText.setTag(position);
			followText.setTag(position);
			likeIcon.setTag(position);
			shareIcon.setTag(position);

			// Only a value of exactly 1 marks the item as already upped or downed.
			boolean isUp = data.getIsUp() == 1;
			boolean isDown = data.getIsDown() ==1 ;
			this.setUpState(isUp);
			this.setDownState(isDown);
			this.setFavoriteState(data.getIsFavorator());
		}
	}
	
	/**
     * 显示收藏状态
     */
    public void setFavoriteState(int isShow) {
        Drawable collectDrawable=null;
        // The favourite value has three cases. -1 hides the icon, 1 shows list_bottom4_shoucang2,
        // and any other value shows list_bottom4_shoucang, and in both of those cases the icon is
        // made visible again.
        if (isShow==-1) {
			likeIcon.setVisibility(View.GONE);
        }else{
	        if (isShow == 1) {
	            collectDrawable = context.getResources().getDrawable(R.drawable.list_bottom4_shoucang2);
	        } else {
	        	collectDrawable = context.getResources().getDrawable(R.drawable.list_bottom4_shoucang);
	        }
	        likeIcon.setImageDrawable(collectDrawable);
	        likeIcon.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * 显示点赞状态
	 * @param isUp
	 */
	public void setUpState(boolean isUp) {
		int goodTextSrc;
		int goodColor;

		if (isUp) {
			goodTextSrc = R.drawable.list_bottom4_dianzan2;
			goodColor   = R.color.text_red;
		} else {
			goodTextSrc = R.drawable.list_bottom4_dianzan1;
			goodColor   = R.color.cricle_source_date_color;
		}
		// Bounds are set to the minimum size because setCompoundDrawables draws with the bounds
		// already on the drawable. The icon goes to the right of the up text.
		Drawable drawable = context.getResources().getDrawable(goodTextSrc);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		goodText.setCompoundDrawables(null, null, drawable, null);
		goodText.setTextColor(context.getResources().getColor(goodColor));
	}
    
    /**
     * 显示踩状态
     * @param favor
     */
    public void setDownState(boolean favor) {
		int goodTextSrc;
		int goodColor;

		if (favor) {
			goodTextSrc = R.drawable.btn_down_pre;
			goodColor   = R.color.text_red;
		} else {
			goodTextSrc = R.drawable.btn_down_nor;
			goodColor     = R.color.cricle_source_date_color;
		}
		// Works like setUpState but for the down text, using btn_down_pre when downed and
		// btn_down_nor otherwise.
		Drawable drawable = context.getResources().getDrawable(goodTextSrc);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		downText.setCompoundDrawables(null, null, drawable, null);
		downText.setTextColor(context.getResources().getColor(goodColor));
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // Listeners are attached by id lookup, so these layouts must exist in listitem_bottom_4.
        itemView.findViewById(R.id.lay1).setOnClickListener(this);
        itemView.findViewById(R.id.lay2).setOnClickListener(this);
        itemView.findViewById(R.id.lay3).setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // A listener that is not an ItemActionListener only produces a toast and gets no
            // callback.
            if (!(listener instanceof ItemActionListener)) {
                ListItemUtils.showToast(context, "IBottomInvoke4 error can not convert");
            } else {
                ItemActionListener itemActionNew = (ItemActionListener) listener;

                if (v.getId() ==  R.id.lay1) {
                    // An up tap on an already upped item shows detail_have_ding instead of calling
                    // onChildClick.
                    if (data.getIsUp() == 1) {
                        Toast.makeText(context,R.string.detail_have_ding,Toast.LENGTH_SHORT).show();
                    } else {
                        itemActionNew.onChildClick(this,v,item);
                    }

                } else if (v.getId() ==  R.id.lay3) {
                    // 点击踩
                    if (data.getIsDown() == 1) {
                        // A down tap on an already downed item shows detail_have_cai, and
                        // otherwise onHolderClick is called.
                        Toast.makeText(context, R.string.detail_have_cai, Toast.LENGTH_SHORT).show();
                    } else {
                    	itemActionNew.onHolderClick(this,item);
                    }

                } else if (v.getId() ==  R.id.lay2) {
					// The comment layout goes to onItemDismiss, the favourite icon to
					// onHolderLongClick and the share icon to onItemShare.
					itemActionNew.onItemDismiss(item);
                } else if (v.getId() == likeIcon.getId()) {
                    itemActionNew.onHolderLongClick(this,item);
                } else if (v.getId() == shareIcon.getId()) {

                	itemActionNew.onItemShare(item);

                }
            }
        }
    }
    
    public void refreshUpCount() {
        // Both refresh methods read the data from the last bind, so bindData must first have run
        // with non-null data.
        ListItemUtils.bindCountText(goodText, data.getUpCount(), context.getString(R.string.up_text));
    }
    
    public void refreshDownCount() {
        ListItemUtils.bindCountText(downText, data.getDownCount(), context.getString(R.string.down_text));
    }
}
