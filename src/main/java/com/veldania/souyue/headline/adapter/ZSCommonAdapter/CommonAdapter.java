/*
 * Subclasses only implement convert. getView gets a recycled or new ZSViewHolder for mLayoutId and
 * passes it the row's item. The data list is held by reference, so rows change by editing mDatas
 * and calling notifyDataSetChanged.
 */
package com.veldania.souyue.headline.adapter.ZSCommonAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout: rows are ZSViewHolders, filled by convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * May be null; getCount then reports 0 and no row is requested.
     */
    protected List<T> mDatas;
    protected final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses the same layout id, so the holder of a recycled view from this layout is
        // reused rather than inflated again.
        ZSViewHolder holder = ZSViewHolder.getHolder(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ZSViewHolder holder, T item);
}
