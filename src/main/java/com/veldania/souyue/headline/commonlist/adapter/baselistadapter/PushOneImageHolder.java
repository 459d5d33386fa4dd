/*
 * Binds a push notification row with title, description, relative time and one large image; it is
 * used for holder type 16. bind keeps the item in a field. A tap anywhere on the row reads that
 * item's invoke data, sets its clicked-from value to push_list and passes it to InvokeUtils.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.annotation.TargetApi;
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

import java.util.List;

public final class PushOneImageHolder extends BaseListItem
{

	private RelativeLayout detailLayout;
	private ZSImageView imageView;
	private TextView titleView3;
	private TextView contentView;
	private TextView timeView;
	private BaseListData bean;

	public PushOneImageHolder(Context context, int viewType, int bottomType,
	        BaseItemAdapter adapter)
	{
		super(context, viewType, bottomType, adapter);
	}

	@Override
	public View initView()
	{
		itemView = View.inflate(context, R.layout.push_one_image, null);
		titleView3 = (TextView) itemView.findViewById(R.id.tv_push_title);
		imageView = (ZSImageView) itemView.findViewById(R.id.iv_push_image);
		contentView = (TextView) itemView.findViewById(R.id.tv_push_content);
		detailLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content_detail);
		timeView = (TextView) itemView.findViewById(R.id.push_news_time);
		// The whole row is the click target, which is why onClick compares the view id with
		// itemView's id.
		itemView.setOnClickListener(this);
		return itemView;
	}

	@TargetApi(21)
	@Override
	public void bind(int position)
	{
		super.bind(position);
		bean = (BaseListData) adapter.getItem(position);
		titleView3.setText(bean.getTitle());
		contentView.setText(bean.getDesc());
		FootItemBean footItemBean = bean.getFootView();
		// Requires a footer bean; its ctime becomes a relative time string through
		// StringUtils.friendlyTime.
		timeView.setText(StringUtils.friendlyTime(footItemBean.getCtime()));
		// The same item is read again as a DefaultItemBean to reach its image list, so the item
		// must be both types.
		List<String> imagelist = ((DefaultItemBean) adapter.getItem(position)).getImage();
		if (imagelist != null && imagelist.size() > 0)
		{
			// Only the first image is shown, with the big gallery drawable as its placeholder.
			loadImage(imageView, imagelist.get(0), R.drawable.default_big_gallery, null);
			imageView.setTag(imagelist.get(0));
		}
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
			// Uses the bean from the latest bind; rows without invoke data do nothing on tap.
			BaseInvoke invoke = bean.getInvoke();
			if (invoke != null)
			{
				invoke.setClickedFrom("push_list");
				InvokeUtils.invoke(context, invoke);
			}
		}

	}

}
