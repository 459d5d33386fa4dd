/*
 * Binds a text-only push notification row, holder type 15, with title, description and relative
 * time. It reuses the three-image push layout with the image area hidden. Like the other push
 * holders, a tap on the row sets the item's invoke data to come from push_list and passes it to
 * InvokeUtils.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.InvokeUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.FootItemBean;

import app.check.StringUtils;

public final class PushTextHolder extends BaseListItem
{

	private LinearLayout imageArea;
	private RelativeLayout detailLayout;
	private TextView titleView2;
	private TextView contentView;
	private TextView timeView;
	private BaseListData bean;

	public PushTextHolder(Context context, int viewType, int bottomType,
	        BaseItemAdapter adapter)
	{
		super(context, viewType, bottomType, adapter);
	}

	@Override
	public View initView()
	{
		itemView = View.inflate(context, R.layout.push_three_image, null);
		titleView2 = (TextView) itemView.findViewById(R.id.tv_push_title);
		contentView = (TextView) itemView.findViewById(R.id.tv_push_content);
		detailLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content_detail);
		timeView = (TextView) itemView.findViewById(R.id.push_news_time);
		imageArea = (LinearLayout) itemView.findViewById(R.id.ll_three_image_area);
		// Hiding the image strip makes the three-image layout show text only.
		imageArea.setVisibility(View.GONE);
		itemView.setOnClickListener(this);
		return itemView;
	}

	@Override
	public void bind(int position)
	{
		super.bind(position);
		bean = (BaseListData) adapter.getItem(position);
		titleView2.setText(bean.getTitle());
		contentView.setText(bean.getDesc());
		FootItemBean footItemBean = bean.getFootView();
		// Requires a footer bean; its ctime is shown as a relative time.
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
			// Reads the bean kept by the latest bind; a null invoke makes the tap a no-op.
			BaseInvoke invoke = bean.getInvoke();
			if (invoke != null)
			{
				invoke.setClickedFrom("push_list");
				InvokeUtils.invoke(context, invoke);
			}
		}
	}

}
