package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.view.View;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

/**
 * 搜索结果列表底栏接口
 *
 */
public interface IBottomInvoke3 {
    /**
     * 点击不喜欢
     */
    void clickUnLike(View v,int position,BaseListData datas);
    
    /**
     * 点击来源
     * @param datas
     */
    void clickSource(BaseListData datas);
}
