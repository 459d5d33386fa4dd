/*
 * Local list source that adds a needs-refresh flag and one load-callback slot to the base local
 * source; the accessors here only store and return what the caller sets.
 */
package com.veldania.souyue.headline.home.bean.datasrouce;

import com.veldania.souyue.headline.commonlist.model.source.BaseListDataLocalSource;

public class HomeCacheDataSource extends BaseListDataLocalSource {

    private boolean needrefresh;

    private LoadCallBack mCallBack;

    public boolean isNeedrefresh() {
        return needrefresh;
    }

    public void setNeedrefresh(boolean needrefresh) {
        this.needrefresh = needrefresh;
    }

    public LoadCallBack getmCallBack() {
        return mCallBack;
    }

    public void setmCallBack(LoadCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface LoadCallBack{
        public void onLoad();
    }

}
