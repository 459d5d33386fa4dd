/*
 * A base row renderer that keeps the context, adapter and list manager, colours the title by read
 * state in fitDatas, and offers helpers for view lookup, image loading and title text. A subclass
 * sets mConvertView first; getConvertView then finds the title inside it, and fitDatas relies on
 * that lookup.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageListener;
import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

/**
 * Base of the render-era rows (the older form of BaseListItem): a subclass inflates mConvertView
 * in getConvertView() and then calls super, which finds the title; fitDatas binds a position.
 */
public abstract class ListTypeRender implements BaseListTypeRender, View.OnClickListener {

    protected Context mContext;
    protected View mConvertView;
    protected BaseItemAdapter mAdaper;
    protected TextView mTitleTv;
    protected BaseListManager mListManager;

    public ListTypeRender(Context context, int layoutId, int viewType, BaseItemAdapter adapter) {
        mContext = context;
        mAdaper = adapter;
    }

    @Override
    public View getConvertView() {
        // With no view yet, mTitleTv stays null and fitDatas skips the colouring.
        if (mConvertView != null) {
            mTitleTv = (TextView) mConvertView.findViewById(R.id.title);
        }
        return mConvertView;
    }

    @Override
    public void fitDatas(int position) {
        // The item at this position must be a BaseListData, or the cast throws.
        BaseListData data = (BaseListData) mAdaper.getItem(position);
        if (mTitleTv != null) {
            mTitleTv.setTextColor(mContext.getResources().getColor(
                    data.isHasRead() ? R.color.list_has_read : R.color.list_has_no_read));
        }
    }

    @Override
    public void fitEvents() {
    }

    @Override
    public void setListManager(BaseListManager manager) {
        mListManager = manager;
    }

    @Override
    public BaseBottomViewRender getBottomView(int state) {
        // No bottom view unless a subclass overrides this.
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View parent, int id) {
        // The cast is unchecked, so a wrong type shows up as a ClassCastException where the result
        // is assigned.
        return (T) parent.findViewById(id);
    }

    protected void showImage(ZSImageView view, String url, int defaultId, ZSImageListener listener) {
        view.setImageURL(url, ZSImageOptions.getDefaultConfigList(mContext, defaultId), listener);
    }

    protected String getTitle(BaseListData data) {
        // Falls back to the description when the title is null or empty: title "" and desc "abc"
        // give "abc".
        return TextUtils.isEmpty(data.getTitle()) ? data.getDesc() : data.getTitle();
    }
}
