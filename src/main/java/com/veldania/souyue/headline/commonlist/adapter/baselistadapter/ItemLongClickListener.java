/*
 * Single callback for a long press on a list entry, receiving the pressed view, its position and
 * its data.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.view.View;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

/**
 * 长按Item处理
 */
public interface ItemLongClickListener {
    void onItemLongClick(View view, int position, BaseListData data);
}
