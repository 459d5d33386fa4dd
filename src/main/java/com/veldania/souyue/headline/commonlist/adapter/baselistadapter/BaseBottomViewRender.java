/*
 * Contract for a list's bottom view: build it, bind it to a position, attach its events, and
 * receive the list manager.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.view.View;

public interface BaseBottomViewRender {

    public View getConvertView();

    public void fitDatas(int position);

    public void fitEvents();

    public void setListManager(BaseListManager manager);
}
