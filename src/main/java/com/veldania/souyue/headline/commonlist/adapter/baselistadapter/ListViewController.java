package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.database.DataSetObserver;

/**
 * ListView的View控制
 */
public interface ListViewController {
    /**
     * 设置控制器属性
     *
     * @param enabled 使能
     */
    void setEnabled(boolean enabled);

    /**
     * 设置列表item类型
     *
     * @param viewType 列表item类型
     */
    void setViewType(int viewType);

    /**
     * 获取ListView的ViewType
     */
    int getViewType();

    /**
     * 设置当前的数据观察者
     *
     * @param observer 观察者类
     */
    void setDataObserver(DataSetObserver observer);

    /**
     * 设置条目数目
     *
     * @param count 要设置的条目
     */
    void setCount(int count);

}
