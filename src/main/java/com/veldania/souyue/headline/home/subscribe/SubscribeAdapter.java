/*
 * Lists top-level subscription categories by name and highlights one selected row. getView
 * compares each row with selectedPosition to pick the highlight background with red text, or the
 * plain colours. setSelectedPosition only changes the index and does not redraw, so the list must
 * be refreshed for the change to show. setData swaps the list and triggers a redraw.
 */
package com.veldania.souyue.headline.home.subscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.home.subscribe.bean.CateTree;
import com.veldania.souyue.headline.common.utils.ViewFinder;

import java.util.List;

public class SubscribeAdapter extends BaseAdapter {
    private Context mContext;
    private List<CateTree> mCateTrees;
    private LayoutInflater mInflater;
    /**
     * Defaults to 0, so the first category is highlighted until another is chosen.
     */
    private int selectedPosition;

    public SubscribeAdapter(Context context, List<CateTree> cateTrees) {
        mContext = context;
        mCateTrees = cateTrees;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<CateTree> cateTrees) {
        mCateTrees = cateTrees;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCateTrees.size();
    }

    @Override
    public Object getItem(int position) {
        return mCateTrees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. Text and both colours are set
        // on every bind, because a recycled row still has the previous row's styling.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.subscribe_list_item, null);
        }
        CateTree cateTree = mCateTrees.get(position);
        TextView tv_left = (TextView) ViewFinder.find(convertView, R.id.tv_left);
        tv_left.setText(cateTree.getCateName());
        if (selectedPosition == position) {
            tv_left.setBackgroundColor(mContext.getResources().getColor(R.color.background_color));
            tv_left.setTextColor(mContext.getResources().getColor(R.color.red_da4644));
        } else {
            tv_left.setBackgroundColor(mContext.getResources().getColor(R.color.product_img_bg_color));
            tv_left.setTextColor(mContext.getResources().getColor(R.color.middark_black));
        }
        return convertView;
    }

    /**
     * Example with 5 categories: -1 or 5 selects row 0, and 3 selects row 3.
     */
    public void setSelectedPosition(int position) {
        if (position == -1 || position == mCateTrees.size()) {
            selectedPosition = 0;
        } else {
            selectedPosition = position;
        }
    }
}
