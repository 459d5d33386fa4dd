package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.view.View;

/**
 * The bottom bar under a row (source, time, counts, actions), chosen by the item's foot type.
 */
public interface BottomBaseHolder {

    View createView();

    void bind(int position);

    void onRecycle();
}
