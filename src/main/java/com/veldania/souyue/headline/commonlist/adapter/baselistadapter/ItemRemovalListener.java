package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

/**
 * item删除监听
 */
public interface ItemRemovalListener {
    /**
     * 删除某item
     */
    void onItemRemove(BaseListData data);
}
