/*
 * Binds a push notification row with three thumbnails, holder type 17. bind reads the item as a
 * DefaultItemBean for its images and as a BaseListData for title, description, footer time and
 * invoke data. It keeps the BaseListData for onClick, which marks the invoke as coming from
 * push_list and passes it to InvokeUtils when the row is tapped.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.InvokeUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.DefaultItemBean;
import com.veldania.souyue.headline.commonlist.model.listmodel.FootItemBean;

import app.check.StringUtils;

public final class PushThreeImageHolder extends BaseListItem
{
	private RelativeLayout detailLayout;

	private ZSImageView image1View;
	private ZSImageView image2View;
	private ZSImageView image3View;

	private TextView titleView4;
	private TextView contentView;
	private TextView timeView;
	private BaseListData bean;

	public PushThreeImageHolder(Context context, int viewType, int bottomType,
	        BaseItemAdapter adapter)
	{
		super(context, viewType, bottomType, adapter);
	}

	@Override
	public View initView()
	{
		itemView = View.inflate(context, R.layout.push_three_image, null);
		titleView4 = (TextView) itemView.findViewById(R.id.tv_push_title);
		image1View = (ZSImageView) itemView.findViewById(R.id.iv_push_image1);
		image2View = (ZSImageView) itemView.findViewById(R.id.iv_push_image2);
		image3View = (ZSImageView) itemView.findViewById(R.id.iv_push_image3);
		contentView = (TextView) itemView.findViewById(R.id.tv_push_content);
		detailLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content_detail);
		timeView = (TextView) itemView.findViewById(R.id.push_news_time);
		itemView.setOnClickListener(this);
		return itemView;
	}

	@Override
	public void bind(int position)
	{
		super.bind(position);
		DefaultItemBean itemBean = (DefaultItemBean) adapter.getItem(position);
		bean = (BaseListData) adapter.getItem(position);
		// Each slot takes the image at its own index when the list is long enough. Example: with
		// two images, the third slot gets an empty string and the default_small placeholder.
		// getImage must not return null.
		loadImage(image1View, itemBean.getImage().size() > 0 ? itemBean.getImage().get(0)
		        : "", R.drawable.default_small, null);
		loadImage(image2View, itemBean.getImage().size() > 1 ? itemBean.getImage().get(1)
		        : "", R.drawable.default_small, null);
		loadImage(image3View, itemBean.getImage().size() > 2 ? itemBean.getImage().get(2)
		        : "", R.drawable.default_small, null);
		titleView4.setText(bean.getTitle());
		contentView.setText(bean.getDesc());
		FootItemBean footItemBean = bean.getFootView();
		// Requires a footer bean; its ctime becomes a relative time string.
		timeView.setText(StringUtils.friendlyTime(footItemBean.getCtime()));
	}

	@Override
	public void onRecycle()
	{
		super.onRecycle();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v.getId() == itemView.getId())
		{
			// Uses the bean from the latest bind; rows without invoke data ignore the tap.
			BaseInvoke invoke = bean.getInvoke();
			if (invoke != null)
			{
				invoke.setClickedFrom("push_list");
				InvokeUtils.invoke(context, invoke);
			}
		}
	}

}
