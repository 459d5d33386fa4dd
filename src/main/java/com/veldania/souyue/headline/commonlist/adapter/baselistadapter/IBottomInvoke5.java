package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.view.View;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

/**
 * 信息流底栏接口
 *
 */
public interface IBottomInvoke5 {
    /**
     * 点击删除
     */
	public void clickDeleteItem(View v,int position,BaseListData datas);
}
