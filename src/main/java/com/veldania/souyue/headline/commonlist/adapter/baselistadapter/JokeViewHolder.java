/*
 * List row that shows only a text body, plus a button whose visibility follows the adapter's
 * showDelete flag. bind fills the row and caches the last color and size it applied, so the
 * TextView is restyled only when they change. onClick passes a button tap to the list manager,
 * reusing the position and item stored by the last bind, so bind must run first.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;

public final class JokeViewHolder extends BaseListItem {

    private BaseListData item;//数据源
    /**
     * 标题
     */
    private TextView descText;

    private float textSize;

    private boolean hasRead2;

    private Button collectButton;

    private int position;

    private CommonListAdapter adapter4;

    /**
     * The adapter must be a CommonListAdapter or this cast throws; bind later reads its showDelete
     * flag.
     */
    public JokeViewHolder(Context context, int _type, int _index, BaseItemAdapter _adapter) {
        super(context, _type, _index, _adapter);
        adapter4 = (CommonListAdapter) _adapter;
    }

    @Override
    public final View initView() {

        itemView = View.inflate(context, R.layout.listitem_joke, null);

        descText = (TextView) itemView.findViewById(R.id.desc);
        collectButton = (Button) itemView.findViewById(R.id.btn_collect_delect);
        collectButton.setOnClickListener(this);

        return super.initView();
    }

    @Override
    public final void bind(int position) {
        super.bind(position);
        this.position = position;
        item = (BaseListData) adapter.getItem(position);
        descText.setText(item.getDesc());

        titleView.setVisibility(View.GONE);

        //设置内容字体颜色
        if (descText != null && item.isHasRead() != hasRead2) {
            hasRead2 = item.isHasRead();
            descText.setTextColor(hasRead2 ? context.getResources().getColor(R.color.list_has_read)
                    : context.getResources().getColor(R.color.list_has_no_read));
        }

        //设置内容字体大小
        if (descText != null && textSize != 18.0F) {
            textSize = 18.0F;
            descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        //设置收藏按钮是否可见
        if (adapter4.showDelete) {
            collectButton.setVisibility(View.VISIBLE);
        } else {
            collectButton.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // The item is deleted only while the manager reports delete mode; otherwise the tap does
        // nothing beyond the base handling.
        if (v.getId() == collectButton.getId()) {
            HomeListManager homeManager = (HomeListManager) this.manager;
            if (homeManager.isDeleteMode()) {
                homeManager.deleteItem(position, item);
            }
        }
    }
}
