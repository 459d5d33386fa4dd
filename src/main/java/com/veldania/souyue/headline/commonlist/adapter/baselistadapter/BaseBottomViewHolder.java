package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.FootItemBean;

/**
 * Base of the bottom bars. Subclasses inflate itemView in createView() and then call
 * super.createView(), which sets their listeners. bindData reads the row's item and its foot view.
 * listener is the list manager the adapter hands on.
 */
public abstract class BaseBottomViewHolder implements BottomBaseHolder {

    protected View itemView;
    protected Context context;
    protected FootItemBean data;
    protected BaseListData item;
    protected Object listener;
    protected int bottomType;
    protected BaseItemAdapter adapter;

    public BaseBottomViewHolder(Context context, int bottomType, BaseItemAdapter adapter) {
        this.context = context;
        this.bottomType = bottomType;
        this.adapter = adapter;
    }

    @Override
    public View createView() {
        setListeners();
        return itemView;
    }

    public void bindData(int position) {
        item = (BaseListData) adapter.getItem(position);
        data = item.getFootView();
    }

    public void setListeners() {
    }

    @Override
    public void bind(int position) {
        listener = adapter.getListManager();
        bindData(position);
    }

    @Override
    public void onRecycle() {
    }
}
