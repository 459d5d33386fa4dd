/*
 * Renders a list row of up to six hot search terms: getConvertView inflates the row and keeps six
 * TextViews, and fitDatas passes each term by index to fitInner, which shows the slot with a click
 * that opens search and logs an event, or hides it when the term is missing.
 */
package com.veldania.souyue.headline.commonlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.BaseItemAdapter;
import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.ListTypeRender;
import com.veldania.souyue.headline.commonlist.model.listmodel.HotSearchItemData;
import com.veldania.souyue.headline.home.search.SearchAllActivity;
import com.veldania.souyue.headline.zssdk.UpEventAgent;

import java.util.List;

public class HotSearchRender extends ListTypeRender {

	private TextView mTv1;
	private TextView mTv2;
	private TextView mTv3;
	private TextView mTv4;
	private TextView mTv5;
	private TextView mTv6;

	public HotSearchRender(Context context, int layoutResId, int resId,
			BaseItemAdapter adapter) {
		super(context, layoutResId, resId, adapter);
	}

	@Override
	public View getConvertView() {
		// The TextView fields are set only here, so fitDatas must run after getConvertView on the
		// same render.
		mConvertView = View.inflate(mContext, R.layout.listitem_focus, null);
		mTv1 = (TextView) findView(mConvertView, R.id.list_hotsearch_tv1);
		mTv2 = (TextView) findView(mConvertView, R.id.list_hotsearch_tv2);
		mTv3 = (TextView) findView(mConvertView, R.id.list_hotsearch_tv3);
		mTv4 = (TextView) findView(mConvertView, R.id.list_hotsearch_tv4);
		mTv5 = (TextView) findView(mConvertView, R.id.list_hotsearch_tv5);
		mTv6 = (TextView) findView(mConvertView, R.id.list_hotsearch_tv6);
		return super.getConvertView();
	}

	@Override
	public void fitDatas(int position) {
		super.fitDatas(position);
		// The adapter item at this position must be a HotSearchItemData, or the cast throws.
		HotSearchItemData tmpData = (HotSearchItemData) mAdaper.getItem(position);
		List<String> hotData = tmpData.getHotData();
		fitInner(hotData,0,mTv1);
		fitInner(hotData,1,mTv2);
		fitInner(hotData,2,mTv3);
		fitInner(hotData,3,mTv4);
		fitInner(hotData,4,mTv5);
		fitInner(hotData,5,mTv6);
	}

	private void fitInner(List<String> hotData,int pos,TextView tv) {
		// Declared final so the anonymous click listener below can capture it.
		final String tmpStr = getStringInList(hotData,pos);
		if(!TextUtils.isEmpty(tmpStr)){
			tv.setText(tmpStr);
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//跳转
					SearchAllActivity.invoke(mContext, tmpStr,true,"hot_search");
					UpEventAgent.Home_HotSearchClick(mContext, tmpStr);
				}
			});
			((View)tv.getParent()).setVisibility(View.VISIBLE);
		}else{
			((View)tv.getParent()).setVisibility(View.GONE);
		}
	}

	private String getStringInList(List<String> hotData, int pos) {
		// Any failure from get, such as index 3 of a three-item list or a null list, leaves the
		// empty string, which fitInner treats as a missing term.
		String result = "";
		try {
			result = hotData.get(pos);
		} catch (Exception e) {
		}
		return result;
	}

}
