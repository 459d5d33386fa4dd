package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.view.View;

/**
 * One row of CommonListAdapter: builds its view once, then binds it to a position.
 */
public interface ItemHolder {

    View initView();

    void onRecycle();

    void bind(int position);

    void setManager(BaseListManager manager);
}
