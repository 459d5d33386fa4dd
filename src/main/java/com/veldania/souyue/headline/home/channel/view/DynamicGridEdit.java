/*
 * Creates its DragGridView lazily, so every accessor calls init first and gets the same grid after
 * that. Edit mode is one flag. startEdit and stopEdit change it, turn dragging on the grid on or
 * off to match, and notify the listener only when the value really changes. setEdit can then arm a
 * drag on the cell under the last touch.
 */
package com.veldania.souyue.headline.home.channel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.veldania.souyue.headline.R;

import channel.ChannelDeleteAdapter;

/**
 * 已订阅频道区：包着一个 DragGridView（id dynamic_grid），管理编辑状态（删除角标、拖动排序）。
 */
public class DynamicGridEdit extends FrameLayout {
    private DragGridView gridView;
    private boolean edit;
    private OnEditChangeListener onEditChangeListener;

    public DynamicGridEdit(Context context) {
        super(context);
    }

    public DynamicGridEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // The null check means repeated calls from the getters add the grid only once.
        if (gridView == null) {
            gridView = new DragGridView(getContext());
            gridView.setId(R.id.dynamic_grid);
            gridView.setNumColumns(4);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public DragGridView getDragGridView() {
        init();
        return gridView;
    }

    public void setAdapter(ChannelDeleteAdapter adapter) {
        getDragGridView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getDragGridView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getDragGridView().setOnItemLongClickListener(listener);
    }

    public void setOnEditChangeListener(OnEditChangeListener listener) {
        onEditChangeListener = listener;
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * Called right after edit mode starts: fromButton false (long press) lets the pressed cell be
     * dragged at once; true (the manage button) only shows the edit state.
     */
    public void setEdit(boolean fromButton) {
        // Does nothing unless edit mode is already on, so it has to follow startEdit.
        if (edit && !fromButton) {
            getDragGridView().armDrag();
        }
    }

    public void startEdit() {
        changeEdit(true);
    }

    public void stopEdit() {
        changeEdit(false);
    }

    private void changeEdit(boolean edit) {
        // Equal values return early, so calling startEdit twice notifies the listener only once.
        if (this.edit != edit) {
            this.edit = edit;
            getDragGridView().setDragEnabled(edit);
            if (onEditChangeListener != null) {
                onEditChangeListener.onEditChanged(edit);
            }
        }
    }

    public interface OnEditChangeListener {
        void onEditChanged(boolean isEdit);
    }
}
