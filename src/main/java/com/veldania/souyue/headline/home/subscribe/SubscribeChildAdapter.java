/*
 * Shows the child sources of a category as rows with a round logo, a truncated keyword and a
 * subscribe toggle icon. Rows reuse a ViewHolder kept in the view's tag. Each toggle icon carries
 * its row position as its own tag, so one shared click handler can find the CateChildTree at that
 * position and pass it to the registered listener. The list is untyped: getView fills a row only
 * when its item is a CateChildTree. clearDatas empties the held list object rather than replacing
 * it.
 */
package com.veldania.souyue.headline.home.subscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import app.check.StringUtils;
import com.veldania.souyue.headline.home.subscribe.bean.CateChildTree;

import java.util.List;

public class SubscribeChildAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Raw list; getView leaves rows for items that are not a CateChildTree unfilled.
     */
    private List mListData;
    private SubscribChildClickListener listener;

    public SubscribeChildAdapter(Context context, List listData) {
        mContext = context;
        mListData = listData;
        mInflater = LayoutInflater.from(context);
    }

    public List getListData() {
        return mListData;
    }

    public void setData(List listData) {
        mListData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Passing the parent with false applies the parent's layout params without attaching
            // the row yet.
            convertView = mInflater.inflate(R.layout.subscribe_child_list_item, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.tv_newsource_subscribe);
            holder.txtDescription = (TextView) convertView.findViewById(R.id.tv_newsource_description);
            holder.iv_pic = (ZSImageView) convertView.findViewById(R.id.iv_newsource_subscribe_icon);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_newsource_subscribe_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object object = mListData.get(position);
        if (object instanceof CateChildTree) {
            holder.iv_pic.setImageURL(((CateChildTree) object).getLogo(),
                    ZSImageOptions.getDefaultConfigCircle(mContext, R.drawable.image_default_small, 6.0f));
            // A subscriber value of 1 shows the cancel icon; any other value shows the add icon.
            holder.iv_add.setImageDrawable(((CateChildTree) object).getSubscriber() == 1 ? mContext.getResources().getDrawable(R.drawable.subscribe_cancel01) : mContext.getResources().getDrawable(R.drawable.subscribe_add01));
            // The keyword is trimmed, then passed to StringUtils.truncate with a limit of 12.
            holder.text.setText(StringUtils.truncate(((CateChildTree) object).getKeyword().trim(), 12));
            holder.iv_add.setOnClickListener(this);
            // The position tag is set again on every bind, because a recycled icon would otherwise
            // report the row it was bound to before.
            holder.iv_add.setTag(position);
        }
        return convertView;
    }

    public void setListener(SubscribChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_newsource_subscribe_add:
                ImageView iv_add = (ImageView) v;
                // Reads back the row position that getView stored as the icon's tag.
                int position = (int) iv_add.getTag();
                CateChildTree catetree = (CateChildTree) mListData.get(position);
                // Nothing happens when no listener is registered.
                if (listener != null && catetree != null) {
                    listener.click(position, catetree);
                }
                break;
        }
    }

    private static class ViewHolder {
        TextView text;
        TextView txtDescription;
        ImageView iv_add;
        ZSImageView iv_pic;
    }

    /**
     * clear() empties the same list object that setData or setDatas received, so the caller's
     * reference to it sees it empty too.
     */
    public void clearDatas() {
        if(mListData != null){
            mListData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Same effect as setData: it replaces the reference and redraws.
     */
    public void setDatas(List interests) {
        mListData = interests;
        notifyDataSetChanged();
    }

    /**
     * Receives the position of the tapped row and its item.
     */
    public interface SubscribChildClickListener {
        public void click(int position, CateChildTree cateChildTree);
    }
}
