/*
 * Placeholder row that inflates the listitem_null layout and leaves all setup and binding to
 * BaseListItem; CommonListAdapter builds it for holder type 13.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.headline.R;

public final class NullItemHolder extends BaseListItem
{
	public NullItemHolder(Context context, int viewType, int bottomType,
	        BaseItemAdapter adapter)
	{
		super(context, viewType, bottomType, adapter);
	}

	@Override
	public View initView()
	{
		itemView = View.inflate(context, R.layout.listitem_null, null);

		return super.initView();
	}

	@Override
	public void bind(int position)
	{
		super.bind(position);
	}

}
