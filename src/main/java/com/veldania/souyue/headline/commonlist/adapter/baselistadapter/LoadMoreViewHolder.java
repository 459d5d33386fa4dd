/*
 * Row that shows a two-color text, built from HTML font tags, each time it is bound; it reads no
 * item data.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.headline.R;

public final class LoadMoreViewHolder extends BaseListItem {

    /**
     * 上拉刷新TextView
     */
    private TextView refreshText;

    public LoadMoreViewHolder(Context context, int _type, int _index, BaseItemAdapter adapter) {
        super(context, _type, _index, adapter);
    }

    @Override
    public final View initView() {
        itemView = View.inflate(context, R.layout.listitem_fresh, null);
        refreshText = (TextView) itemView.findViewById(R.id.refresh_text);
        return super.initView();
    }

    @Override
    public final void bind(int position) {
        super.bind(position);
        // Html.fromHtml turns each font tag into a color span and each entity into a non-breaking
        // space, so one TextView renders both colored parts.
        Spanned spanned = Html.fromHtml("<font color=\"#999999\">刚刚看到这里&nbsp;&nbsp;&nbsp;</font><font color=\"#fe4a4b\">点击加载更多</font>");
        refreshText.setText(spanned);
    }

}
