/*
 * A base list adapter whose getView pairs a subclass's item holder with an optional bottom holder.
 * It caches both on the row view's tag together with the row's foot type, and reuses them only
 * when a recycled view carries the same foot type. Subclasses supply the items and the two
 * holders, and the list manager set here is passed to the item holder on every bind.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.veldania.souyue.headline.R;

import java.util.List;

/**
 * Builds each row from an item holder (by view type) and a bottom holder (by foot type), and hands
 * both the list manager. The bottom bar goes just above the row's bottom divider.
 */
public abstract class BaseItemAdapter extends BaseAdapter {

    protected Context mContext;
    protected BaseListManager manager;
    private boolean showDivider = true;

    public BaseItemAdapter(Context context, List objects) {
        mContext = context;
    }

    public abstract ItemHolder createItemHolder(int position);

    public abstract BottomBaseHolder createBottomHolder(int position);

    public void setListManager(BaseListManager manager) {
        this.manager = manager;
    }

    public BaseListManager getListManager() {
        return manager;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * Tag kept on each row view; footType records which bottom bar the view was built with.
     */
    private static final class Row {
        ItemHolder holder;
        BottomBaseHolder bottom;
        int footType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int footType = ListItemUtils.mapFootType(getItem(position));
        // A recycled view without a Row tag is treated like no view at all and rebuilt.
        Row row = convertView == null || !(convertView.getTag() instanceof Row) ? null : (Row) convertView.getTag();
        // A different foot type means a different bottom bar, so the whole row is built again
        // instead of rebound.
        if (row == null || row.footType != footType) {
            row = new Row();
            row.footType = footType;
            row.holder = createItemHolder(position);
            row.bottom = createBottomHolder(position);
            convertView = attachBottom(row.holder.initView(), row.bottom);
            convertView.setTag(row);
            // Links a BaseListItem to its bottom holder through its callback field.
            if (row.holder instanceof BaseListItem) {
                ((BaseListItem) row.holder).callback = row.bottom;
            }
        }
        // Set on every call, since the manager can change after the row was built.
        row.holder.setManager(manager);
        row.holder.bind(position);
        return convertView;
    }

    private View attachBottom(View itemView, BottomBaseHolder bottom) {
        // A null bottom holder leaves the item view as the row view.
        if (bottom == null) {
            return itemView;
        }
        View bottomView = bottom.createView();
        View divider = itemView.findViewById(R.id.list_bottom_divider);
        // With a divider, the bar goes in at the divider's index, which pushes the divider below
        // it; without one, the item and the bar are stacked in a new vertical LinearLayout that
        // becomes the row view.
        if (divider != null && divider.getParent() instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) divider.getParent();
            group.addView(bottomView, group.indexOfChild(divider));
            return itemView;
        }
        LinearLayout wrap = new LinearLayout(mContext);
        wrap.setOrientation(LinearLayout.VERTICAL);
        wrap.addView(itemView);
        wrap.addView(bottomView);
        return wrap;
    }
}
