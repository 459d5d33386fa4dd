/*
 * Adds a drag gesture to GridView. When dragging is enabled, a down on a cell at index FIXED or
 * above claims the touch from the parent. A move past the touch slop cancels the grid's own press
 * handling, and from then on the dragged item is moved, through moveItem and the
 * ChannelDeleteAdapter, into each cell the finger enters. Up or cancel ends the drag. armDrag lets
 * a long press that enabled editing pick up the cell under the last down point.
 */
package com.veldania.souyue.headline.home.channel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.veldania.souyue.headline.home.channel.model.AGridDynamic;

import channel.ChannelDeleteAdapter;

/**
 * 已订阅频道的网格：全高展开（放在 ScrollView 里）；编辑时按住一格拖动即改变顺序，前两格固定。
 */
public class DragGridView extends GridView {
    /** 前 FIXED 格不可拖动，也不可被挤开 */
    public static final int FIXED = 2;
    private boolean dragEnabled;
    private int dragPosition = INVALID_POSITION;
    private boolean dragging;
    /**
     * Where the current gesture went down; both armDrag and the slop test read it.
     */
    private float downX, downY;
    private final int touchSlop;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** a long press started editing: the cell under the finger can be dragged now */
    void armDrag() {
        // armDrag is called outside a touch event, so it can only use the stored down point. A
        // point between cells gives INVALID_POSITION (-1), which fails the FIXED check.
        dragPosition = pointToPosition((int) downX, (int) downY);
        if (dragPosition >= FIXED && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec of AT_MOST Integer.MAX_VALUE >> 2 makes the grid measure every row and so
        // be as tall as its content; the shift keeps the size within a MeasureSpec's 30 size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                dragPosition = dragEnabled ? pointToPosition((int) downX, (int) downY) : INVALID_POSITION;
                if (dragPosition >= FIXED && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only once the finger has moved more than touchSlop on either axis
                // from the down point; after that, every move is handled here.
                if (dragPosition >= FIXED && (dragging || Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
                    if (!dragging) {
                        dragging = true;
                        // Sending ACTION_CANCEL to the GridView ends its pressed state and
                        // long-press timer, so a drag is not also taken as a click or a long
                        // click.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Targets below FIXED or off the cells are ignored. For example, dragging from
                    // 5 over 3 moves the item to index 3, and the drag then follows it from 3.
                    if (target >= FIXED && target != dragPosition) {
                        moveItem(dragPosition, target);
                        dragPosition = target;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                dragPosition = INVALID_POSITION;
                // Consuming the up that ends a drag keeps the grid from turning it into a click.
                if (wasDragging) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** 把 from 格的频道移到 to 格，其间各格顺移一位 */
    public void moveItem(int from, int to) {
        // from and to below FIXED are refused here as well as in onTouchEvent, because moveItem is
        // public.
        if (!(getAdapter() instanceof ChannelDeleteAdapter) || from < FIXED || to < FIXED) {
            return;
        }
        ChannelDeleteAdapter adapter = (ChannelDeleteAdapter) getAdapter();
        AGridDynamic item = adapter.removeItemAt(from);
        adapter.insertItem(to, item);
        adapter.markDataChanged(true);
        adapter.notifyDataSetChanged();
    }
}
