/*
 * Feeds a grid of guide channels: each cell shows a bean's keyword, a circular image whose
 * placeholder is a colour from a shuffled palette, and a marker shown when the bean's isSelected
 * flag is 1. A click reaches onItemClick, which calls choice to flip that flag, log a select or
 * unselect event and redraw the grid. The adapter keeps its own copy of the beans. getDatas
 * returns that live list, so callers read the flags as toggled, and the beans themselves are the
 * caller's objects, changed in place.
 */
package com.veldania.souyue.headline.guide.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.guide.bean.GuideBean;
import com.veldania.souyue.headline.zssdk.UpEventAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuideSelecteAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Holds the adapter's own entries; setDatas and the constructor copy into it, so later changes
     * to the caller's list do not show here.
     */
    List<GuideBean> mDatas = new ArrayList<>();
    private final Context mContext;
    /**
     * Nine placeholder colours; the constructor shuffles them, so colour order differs from one
     * adapter instance to the next.
     */
    List<Integer> colors = new ArrayList<>();
    private final LayoutInflater mInflater;

    public GuideSelecteAdapter(Context ctx, List<GuideBean> datas) {
        this.mContext = ctx;
        colors.add(Color.parseColor("#f2aeb9"));
        colors.add(Color.parseColor("#f2afa9"));
        colors.add(Color.parseColor("#d6a7cb"));
        colors.add(Color.parseColor("#8cd3d6"));

        colors.add(Color.parseColor("#92d1f4"));
        colors.add(Color.parseColor("#9cc4ef"));
        colors.add(Color.parseColor("#f4c6a2"));
        colors.add(Color.parseColor("#addfbd"));
        colors.add(Color.parseColor("#b6a6e3"));
        // With nine colours, position 10 takes colors.get(10 % 9), the same colour as position 1.
        Collections.shuffle(colors);
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Replaces all entries; null leaves the grid empty. Call notifyDataSetChanged afterwards to
     * redraw, since this method does not.
     */
    public void setDatas(List<GuideBean> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }

    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public GuideBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.guide_griditem, null);
            viewHolder = new Holder(convertView);
            convertView.setTag(viewHolder);
            // Scaling runs only for newly inflated cells; recycled cells already have it and reuse
            // the Holder stored in their tag.
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        initData(position, viewHolder);
        return convertView;
    }

    private void initData(int position, Holder viewHolder) {

        GuideBean item = getItem(position);

        viewHolder.getTv().setText(item.getKeyword());

        ZSImageView imageView = viewHolder.getImageView();
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // A hierarchy is built with FIT_XY scaling only when the view has none; either way the
        // placeholder and circular rounding are set again on each bind.
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
        }
        // The colour is indexed by position and wraps around the size
        // of colors.
        hierarchy.setPlaceholderImage(new ColorDrawable(colors.get(position % colors.size())));
        hierarchy.setRoundingParams(RoundingParams.asCircle());
        imageView.setHierarchy(hierarchy);


        // Any flag other than 1 counts as unselected; INVISIBLE keeps the marker's space, so the
        // cell layout does not shift on toggle.
        viewHolder.getSelected().setVisibility(item.getIsSelected() == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * position must be inside the list, or get throws IndexOutOfBoundsException. The unselect
     * event is logged before the flag is cleared, the select event after it is set.
     */
    public void choice(int position) {

        GuideBean guideBean = mDatas.get(position);
        if (guideBean.getIsSelected() == 1) {
            UpEventAgent.Guide_OnUnSelectedChannel(mContext, guideBean.getKeyword(), guideBean.getSrpId());
            guideBean.setIsSelected(0);
        } else {
            guideBean.setIsSelected(1);
            UpEventAgent.Guide_OnSelectedChannel(mContext, guideBean.getKeyword(), guideBean.getSrpId());
        }

        mDatas.set(position, guideBean);
        // Makes the grid rebind so the marker follows the new flag.
        notifyDataSetChanged();
    }

    public List<GuideBean> getDatas() {
        return mDatas;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        choice(position);
    }

    /**
     * Caches the cell's three child views, found once per inflated cell, so a rebind needs no view
     * lookups.
     */
    static class Holder {
        TextView tv;
        ZSImageView imageView;
        View selected;

        public View getSelected() {
            return selected;
        }

        public Holder(View convertView) {
            tv = (TextView) convertView.findViewById(R.id.text);
            imageView = (ZSImageView) convertView.findViewById(R.id.image);
            selected = convertView.findViewById(R.id.guide_gridview_item_selected);
        }


        public ZSImageView getImageView() {
            return imageView;
        }

        public TextView getTv() {
            return tv;
        }
    }
}
