package so.raw.danmaku;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Reuses inflated comment views. Idle views wait in idleViews, and views on screen are tracked
 * through their holders.
 */
public final class DanmakuViewPool {

    Queue<View> idleViews;
    Queue<ViewHolder> activeHolders;

    private Context context;


    public DanmakuViewPool(Context context) {
        this(context, 0);
    }

    public DanmakuViewPool(Context context, int initSize) {
        idleViews = new LinkedList<>();
        activeHolders = new LinkedList<>();
        this.context = context;
        if (initSize > 0) {
            for (int x = 0; x < initSize; x ++) {
                // Inflates a view and recycles it at once, filling the idle queue.
                ViewHolder holder = getHolder(context, null);
                recycle(holder, false);
            }
        }
    }

    public final ViewHolder obtain(DanmakuBean danmakuBean) {
        // Null when the pool is empty, in which case getHolder inflates a fresh view.
        View view = idleViews.poll();
        // A reused view may still be attached, and it must leave its parent before addView can
        // take it again.
        detachView(view);
        ViewHolder h = getHolder(context, view);

        h.avatar.setImageURL(danmakuBean.getHeadUrl(),
                ZSImageOptions.getDefaultConfigCircle(context, R.drawable.default_danmu_avatar));
        h.comment.setText(danmakuBean.getComment());
        activeHolders.offer(h);
        return h;
    }

    /**
     * With iscancel true the animator is left alone. Otherwise its listeners are removed before
     * end(), so ending cannot call recycle a second time.
     */
    public final void recycle(ViewHolder holder, boolean iscancel) {
        if (!iscancel && holder.animator != null) {
            ValueAnimator animator = holder.animator;
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.end();
            holder.animator = null;
        }
        detachView(holder.itemView);
        idleViews.offer(holder.itemView);
        activeHolders.remove(holder);
    }
    
    private static void detachView(View itemView) {
        if (itemView != null) {
            try {
                ViewGroup parentView = (ViewGroup) itemView.getParent();
                itemView.clearAnimation();
                itemView.clearFocus();
                if (parentView != null) {
                    parentView.removeView(itemView);
                }
            } catch (Exception e) {
            }
        }
    }

    private static ViewHolder getHolder(
            Context ctx, View view) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(ctx, R.layout.danmu_item, null);
        }
        // The holder lives in the view's tag, so a reused view keeps the child views already
        // looked up.
        Object tag = view.getTag();
        if (tag != null && tag instanceof  ViewHolder) {
            holder = (ViewHolder) tag;
        } else {
            TextView comment = (TextView) view.findViewById(R.id.danmu_user_comment);
            ZSImageView avatar = (ZSImageView) view.findViewById(R.id.danmu_user_head);
            holder = new ViewHolder();
            holder.itemView = view;
            holder.avatar = avatar;
            holder.comment = comment;
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Idle views are only detached and dropped. Active ones are stopped and recycled, which
     * refills idleViews.
     */
    public final void clear() {
        int size = idleViews.size();
        View view;
        for (int x = 0; x < size; x ++) {
            view = idleViews.poll();
            if (view != null) {
                detachView(view);
            }
        }
        size = activeHolders.size();
        ViewHolder holder;
        for (int x = 0; x < size; x ++) {
            holder = activeHolders.poll();
            if (holder != null) {
                if (holder.animator != null) {
                    if (holder.animator.isRunning()) {
                        detachView(holder.itemView);
                        // Listeners are removed first so cancel cannot re-enter recycle through
                        // onAnimationCancel.
                        holder.animator.removeAllListeners();
                        holder.animator.cancel();
                    }
                }
                holder.itemView.clearFocus();
                holder.itemView.clearAnimation();
                recycle(holder, false);
            }
        }

    }

    public static final class ViewHolder {
        ZSImageView avatar;
        TextView comment;
        View itemView;
        ValueAnimator animator;
    }
}
