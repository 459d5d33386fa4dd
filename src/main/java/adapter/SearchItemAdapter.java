/*
 * Shows one list of mixed row data in a single caller-chosen layout, turning each item into the
 * text of its R.id.text view through textOf. When the layout is item_search_history and has an
 * R.id.image view, tapping that view hands the row's text to the OnItemDeleteListener, and the
 * listener does any removal. getCount reads the list on each call, so the list stays shared with
 * the caller.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.module.SuberedItemInfo;
import com.veldania.souyue.headline.home.search.HotSearchInfo;

import java.util.List;

/**
 * 搜索页的列表：联想结果（SuberedItemInfo）、搜索历史（String，带删除）、热搜词（HotSearchInfo），
 * 行布局由调用方给出（id text，历史行的 image 为删除）。
 */
public class SearchItemAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds the caller's own list object rather than a copy, so edits made by either side show
     * after notifyDataSetChanged.
     */
    private List<?> items;
    private final int layoutRes;
    private OnItemDeleteListener onItemDeleteListener;

    public SearchItemAdapter(Context context, List<?> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        onItemDeleteListener = listener;
    }

    /**
     * clear() empties the list object passed in, so the caller's list is emptied too; with a null
     * list only the refresh happens.
     */
    public void clearData() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        // Captured as final for the click listener; every bind sets a new listener, so a recycled
        // row reports its current text, not the text it first showed.
        final String text = textOf(items.get(position));
        ((TextView) convertView.findViewById(R.id.text)).setText(text);
        View delete = convertView.findViewById(R.id.image);
        // The layout check keeps suggestion and hot-word rows from getting a delete action even if
        // their layout has an image view.
        if (delete != null && layoutRes == R.layout.item_search_history) {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemDeleteListener != null) {
                        onItemDeleteListener.onItemDelete(text);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Suggestions give their title, hot words their keyword, and any other item, such as a history
     * string, its toString(); a null item gives an empty string.
     */
    private static String textOf(Object item) {
        if (item instanceof SuberedItemInfo) {
            return ((SuberedItemInfo) item).getTitle();
        }
        if (item instanceof HotSearchInfo) {
            return ((HotSearchInfo) item).getKeyword();
        }
        return item == null ? "" : item.toString();
    }

    public interface OnItemDeleteListener {
        void onItemDelete(String keyword);
    }
}
