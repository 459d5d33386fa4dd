/*
 * Tells a multi-type adapter each item's view type and layout, and how many types exist.
 */
package com.veldania.souyue.headline.adapter.ZSCommonAdapter;

public interface MultiItemTypeSupport<T>
{
    public int getLayoutId(int itemType, T data);

    public int getViewTypeCount();

    public int getItemViewType(int postion, T t);

}
