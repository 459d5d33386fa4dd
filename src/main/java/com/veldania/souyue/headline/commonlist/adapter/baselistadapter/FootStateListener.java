package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

/**
 * 底部FootView状态
 */
public interface FootStateListener {

    /**
     * footView 状态改变
     */
    void onFootStateChange(int state);

    /**
     * footView holder事件
     */
    void onFootBind(FocusItemViewHolder holder, int position);
}
