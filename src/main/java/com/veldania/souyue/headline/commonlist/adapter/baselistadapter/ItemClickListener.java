/*
 * Callbacks for a tap on a list entry, with its view, position and data, and for a separate action
 * that receives only the data.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.view.View;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

/**
 * Item处理
 */
public interface ItemClickListener {
    /**
     * 用户点击条目
     */
    void onItemClick(View view, int position, BaseListData data);

    void onItemAction(BaseListData data);
}
