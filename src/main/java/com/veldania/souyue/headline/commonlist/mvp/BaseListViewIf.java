/*
 * Interface the list presenter drives: it reads and changes items through getAdapter and reports
 * the loading, refresh, footer and empty states.
 */
package com.veldania.souyue.headline.commonlist.mvp;

import com.veldania.souyue.headline.commonlist.adapter.baselistadapter.CommonListAdapter;

/**
 * List页面必须实现接口,ListView Adapter,message
 */
public interface BaseListViewIf {
    CommonListAdapter getAdapter();
    void showMessage(String msg);
    void setHeaderRefreshDone();
    void setFootDone();
    void setLoading();
    void setLoadingDone();
    void showEmptyData();
}
