/*
 * Serves as the adapter base for a cover flow. getView is final and forwards every call to
 * getItemView, so subclasses build or reuse each card there.
 */
package com.veldania.souyue.headline.explore.francyconverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a FancyCoverFlow: subclasses build each card in getItemView.
 */
public abstract class BaseCoverFlowAdapter extends BaseAdapter {

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View reuseView, ViewGroup parent);
}
