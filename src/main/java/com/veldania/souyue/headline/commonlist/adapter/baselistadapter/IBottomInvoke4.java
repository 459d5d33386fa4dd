package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.view.View;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

/**
 * 商情类列表接口
 * 例如：搜吧，商情列表
 *
 */
public interface IBottomInvoke4 {
    /**
     * 顶
     */
    void doUp(BaseBottomViewHolder btrender,View v,BaseListData datas);

    /**
     * 踩
     */
    void doDown(BaseBottomViewHolder btrender,BaseListData datas);

    /**
     * 评论
     */
    void doComment(BaseListData datas);

    /**
     * 分享
     */
    void doShare(BaseListData datas);

    /**
     * 收藏
     */
    void doFavorite(BaseBottomViewHolder btrender,BaseListData datas);

}
