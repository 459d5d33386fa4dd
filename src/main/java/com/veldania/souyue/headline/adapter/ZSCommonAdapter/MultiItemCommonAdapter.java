/*
 * A list adapter whose rows can use different layouts. A MultiItemTypeSupport supplies the view
 * type count, each item's type and the layout to inflate. getView asks it for a layout, gets a
 * ZSViewHolder for that layout and lets the subclass's convert fill it. The CommonAdapter
 * fallbacks apply only when the support field is null.
 */
package com.veldania.souyue.headline.adapter.ZSCommonAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 支持多item的adapter
 *
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T>
{
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemCommonAdapter(Context context, List<T> datas,
                                  MultiItemTypeSupport<T> multiItemTypeSupport)
    {
        // -1 is passed as the single layout id because each row's layout comes from the support
        // object instead.
        super(context, -1, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;

        // The constructor rejects null, so the fallback branches below run only if a subclass
        // later clears the protected field.
        if (mMultiItemTypeSupport == null)
            throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null.");
    }

    @Override
    public int getViewTypeCount()
    {
        if (mMultiItemTypeSupport != null)
            return mMultiItemTypeSupport.getViewTypeCount();
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position)
    {
        if (mMultiItemTypeSupport != null)
            return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (mMultiItemTypeSupport == null)
            return super.getView(position, convertView, parent);
        // The position, not the view type, is passed as the first argument of getLayoutId.
        int layoutId = mMultiItemTypeSupport.getLayoutId(position, getItem(position));
        ZSViewHolder viewHolder = ZSViewHolder.getHolder(mContext, convertView, parent,
                layoutId, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

}
