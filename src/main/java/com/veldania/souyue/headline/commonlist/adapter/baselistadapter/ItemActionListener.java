/*
 * Callbacks a list item holder uses to report a tap, a long press, a tap on one of its child
 * views, or a request to dismiss or share the item.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.view.View;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

/**
 * holderView点击事件
 */
public interface ItemActionListener {
    void onHolderClick(BaseBottomViewHolder holder, BaseListData data);

    void onHolderLongClick(BaseBottomViewHolder holder, BaseListData data);

    void onChildClick(BaseBottomViewHolder holder, View view, BaseListData data);

    void onItemDismiss(BaseListData data);

    void onItemShare(BaseListData data);
}
