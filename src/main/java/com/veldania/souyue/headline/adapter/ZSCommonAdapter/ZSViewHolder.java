/*
 * Ties a row view to its layout id and position through the view's tag. getHolder reuses a
 * recycled view only when its tag is a holder built for the same layout, updating its position.
 * Otherwise it inflates a new view.
 */
package com.veldania.souyue.headline.adapter.ZSCommonAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a CommonAdapter: its view, kept as the view's tag and rebuilt when the layout differs.
 */
public class ZSViewHolder {

    private final View convertView;
    private final int layoutId;
    private int position;

    private ZSViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.layoutId = layoutId;
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how getHolder finds this holder again when the list hands the view back for
        // reuse.
        convertView.setTag(this);
    }

    public static ZSViewHolder getHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view inflated from another layout fails this check and is replaced by a new
        // inflation, so it is never filled as the wrong layout.
        if (convertView != null && convertView.getTag() instanceof ZSViewHolder
                && ((ZSViewHolder) convertView.getTag()).layoutId == layoutId) {
            ZSViewHolder holder = (ZSViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
        return new ZSViewHolder(context, parent, layoutId, position);
    }

    public View getConvertView() {
        return convertView;
    }

}
