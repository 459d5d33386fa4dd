/*
 * Contract for one list item type: build and bind its view, attach events, take the list manager,
 * and supply a bottom view for a given state.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.view.View;

public interface BaseListTypeRender {

    public View getConvertView();

    public void fitDatas(int position);

    public void fitEvents();

    public void setListManager(BaseListManager mgr);

    public BaseBottomViewRender getBottomView(int state);
}
