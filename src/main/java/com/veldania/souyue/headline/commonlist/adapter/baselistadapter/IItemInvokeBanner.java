package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

/**
 * DefaultRender接口，用于跟业务层交互的结构
 * 
 * 
 */
public interface IItemInvokeBanner {
    /**
     * banner点击
     */
    public void bannerClickItem(BaseListData news);
}
