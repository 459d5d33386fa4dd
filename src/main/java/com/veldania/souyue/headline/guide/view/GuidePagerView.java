/*
 * One guide page: a frame layout that inflates guide_pagerview into itself and shows GuideBean
 * entries in a grid. Every constructor inflates and binds, so gridView is ready before
 * setGuideData installs a new GuideGridAdapter that also handles item taps.
 */
package com.veldania.souyue.headline.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.guide.bean.GuideBean;
import com.zhy.autolayout.AutoFrameLayout;

import guide.grid.GuideGridAdapter;

import java.util.List;

public class GuidePagerView extends AutoFrameLayout {
    @BindView(R.id.guide_gridview)
    GridView gridView;
    private GuideGridAdapter gridAdapter;

    public GuidePagerView(Context context) {
        super(context);
        initView();
    }

    public GuidePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GuidePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GuidePagerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.guide_pagerview, this);
        // Binding must follow inflation, because the grid exists only once the layout is attached
        // to this view.
        ButterKnife.bind(this);
    }

    /**
     * Each call builds a fresh adapter over the given list, replacing any earlier one and its
     * click handling.
     */
    public final void setGuideData(List<GuideBean> data) {
        gridAdapter = new GuideGridAdapter(getContext(), data);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }

}
