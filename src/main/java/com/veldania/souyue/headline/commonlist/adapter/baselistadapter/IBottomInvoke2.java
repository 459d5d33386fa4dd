package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.view.View;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

/**
 * 圈子贴子列表接口
 *
 */
public interface IBottomInvoke2 {
    /**
     * 圈子顶
     */
    void doCircleUp(BaseBottomViewHolder btrender,View v,BaseListData datas);

    /**
     * 圈子评论
     */
    void doCircleComment(BaseListData datas);

}
