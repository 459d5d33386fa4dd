package com.veldania.souyue.headline.detail.comment;

import android.view.View;

import com.zs.sharelibrary.ShareManager;

/**
 * Actions of the detail page; adding a favorite and cancelling one are separate calls, matching
 * the separate request methods in DetailHttpSource.
 */
public interface DetailPresenter {
    /**
     * 评论列表请求
     */
    public void doCommentListRequest();

    /**
     * 收藏请求
     */
    public void doFavoriteRequest();

    /**
     * 取消收藏请求
     */
    public void doFavoriteCancelRequest();

    /**
     * 通知评论列表
     */
    public void notifyCommentList();

    /**
     * 评论滚动了
     * @param firstVisibleItem 最上一条显示的id
     * @param lastVisibleItem 最后一条显示的id
     */
    public void commentScroll(int firstVisibleItem, int lastVisibleItem);

    /**
     * 评论列表滚动状态
     * @param scrollState 滚动状态
     */
    public void commentScrollStateChanged(int scrollState);

    /**
     * 点击回退键
     */
    public void clickBack();

    /**
     * 点击编辑文本框
     */
    public void clickCommentEdit(View view);



    /**
     * 取得分享管理器
     */
    public ShareManager getShareManager();

    /**
     * 隐藏评论窗口
     */
    public void hideCommentWindow();
}
