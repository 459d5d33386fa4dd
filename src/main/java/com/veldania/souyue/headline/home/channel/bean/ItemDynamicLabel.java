/*
 * Builds the cell for one subscribed channel: the inflated layout supplies the title text, and a
 * delete icon is laid on top at the top-right corner. bindData sets the text, the colour, the
 * icon's visibility and the cell's visibility for a position. It also stores that position, so a
 * tap on the icon reports it to the delete listener.
 */
package com.veldania.souyue.headline.home.channel.bean;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.home.channel.model.AGridDynamic;

import channel.ChannelDeleteAdapter;

/**
 * 已订阅频道格子：频道名（当前频道红色），编辑时除前两个固定频道外显示删除角标。
 */
public class ItemDynamicLabel extends FrameLayout {
    private final TextView textView;
    private final ImageView deleteView;
    private final ChannelDeleteAdapter.DeleteListener deleteListener;
    /**
     * Updated on each bindData because the same cell can be bound again at another position; the
     * click handler reads it at tap time.
     */
    private int position;

    public ItemDynamicLabel(Context context, ChannelDeleteAdapter.DeleteListener listener) {
        super(context);
        deleteListener = listener;
        inflate(context, R.layout.channel_mannger_item, this);
        textView = (TextView) findViewById(R.id.text_item);
        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_delete);
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        deleteView.setVisibility(GONE);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.removeItem(position);
                }
            }
        });
    }

    public void bindData(ChannelDeleteAdapter adapter, AGridDynamic label, int position, boolean showDelete) {
        this.position = position;
        if (label instanceof ChannelItem) {
            ChannelItem item = (ChannelItem) label;
            textView.setText(item.getTitle());
            textView.setTextColor(getResources().getColor(item.isSelected() ? R.color.red_da4644 : R.color.middark_black));
        }
        // position > 1 keeps the icon off cells 0 and 1; for example, position 1 with showDelete
        // true still gets GONE.
        deleteView.setVisibility(showDelete && position > 1 ? VISIBLE : GONE);
        // A label in state 1 keeps its space but is hidden (INVISIBLE), so the grid does not
        // shift; a null label leaves the cell visible.
        setVisibility(label != null && label.getmState() == 1 ? INVISIBLE : VISIBLE);
    }
}
