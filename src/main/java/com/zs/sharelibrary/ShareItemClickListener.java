package com.zs.sharelibrary;

public interface ShareItemClickListener {

    /**
     * 分享Item 被点击的回调
     * @param position item position
     */
    void onShareItemSelected(int position);
}
