package so.raw.danmaku;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Overlay that scrolls comments from right to left in three lanes near the bottom, reusing item
 * views from a pool.
 */
public class DanmakuView extends RelativeLayout {

    private DanmakuViewPool viewPool;

    private Dispatcher dispatcher;

    /**
     * Time in milliseconds each comment takes to cross the view.
     */
    private long duration = 10 * 1000;

    /**
     * 水平间距
     */
    private int spacing = 200;

    public DanmakuView(Context context) {
        super(context);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Index of the last lane used; it starts at -1 so the first comment lands in lane 0.
     */
    private int lane = -1;

    private int screenWidth;

    private void init() {
        // Pre-inflates 10 item views so the first comments need no inflation.
        viewPool = new DanmakuViewPool(getContext(), 10);

        Context context = getContext();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The display width caps how far a comment travels in showDanmaku.
        screenWidth = dm.widthPixels;


    }


    /**
     * Dispatch stops before the pool is cleared so no queued post adds views afterwards.
     */
    public final void stop() {
        if (dispatcher != null) {
            dispatcher.shutdown();
            dispatcher = null;
        }
        viewPool.clear();
    }


    public final void addDanmakus(List<? extends DanmakuBean> danmakuBeens, long interval) {
        if (danmakuBeens == null) {
            return;
        }
        // A new dispatcher is created when none exists or the previous thread has ended. The list
        // passed in becomes its queue and later appends add to it, so it must be mutable.
        if (dispatcher == null || !dispatcher.isAlive()) {
            dispatcher = new Dispatcher(danmakuBeens, interval);
            dispatcher.start();
        } else {
            dispatcher.append2(danmakuBeens);
        }
    }

    private static int dpToPx(Context ctx, float value) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 3dp at density 1.5 is 4.5, and adding 0.5 truncates to
        // 5.
        return (int) (value * density + 0.5f);
    }

    /**
     * Must run on the UI thread, since it adds a view and starts an animator.
     */
    public final void showDanmaku(DanmakuBean danmakuBean) {
        final DanmakuViewPool.ViewHolder holder = viewPool.obtain(danmakuBean);
        // Hidden until the animation starts so it never appears at its laid-out position first.
        holder.itemView.setVisibility(GONE);
        addView(holder.itemView);

        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.itemView.getLayoutParams();
        lp.rightMargin = 0;
        int randomInt;
        // Cycles lanes 0, 1 and 2, which sit 40, 80 and 120 dp above the bottom; after lane 2 the
        // index wraps to -1 and the loop continues.
        while (true) {
            lane++;
            switch (lane) {
                case 0:
                    randomInt = getHeight() - dpToPx(getContext(), 40);
                    break;
                case 1:
                    randomInt = getHeight() - dpToPx(getContext(), 80);
                    break;
                case 2:
                    randomInt = getHeight() - dpToPx(getContext(), 120);
                    break;
                default:
                    lane = -1;
                    continue;
            }
            lp.topMargin = randomInt;
            int viewWidth = getWidth();
            holder.itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int innerWidth;
            int measuredWidth = holder.itemView.getMeasuredWidth();
            // Travel is capped at the screen width: on a 1080px screen a 1500px comment ends at
            // -1080.
            if (measuredWidth > screenWidth) {
                innerWidth = screenWidth;
            } else {
                innerWidth = measuredWidth;
            }
            // Moves from the right edge (the view width) to off the left edge.
            ValueAnimator animator = ValueAnimator.ofInt(viewWidth, -innerWidth);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer val = (Integer) valueAnimator.getAnimatedValue();
                    holder.itemView.setTranslationX(val);
                }
            });
            holder.animator = animator;

            // A normal end tears the animator down in recycle; a cancel only returns the view.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    holder.itemView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    viewPool.recycle(holder, false);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    viewPool.recycle(holder, true);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.start();
            break;
        }
    }

    /**
     * Background loop that replays the pending list over and over, posting one comment per
     * interval to the UI thread until shut down.
     */
    private final class Dispatcher extends Thread {
        private final List pending;
        private final long interval;
        private boolean running = true;
        /**
         * Bound to the looper of the thread that creates the dispatcher, which must have one.
         */
        private Handler handler = new Handler();


        public Dispatcher(List<? extends DanmakuBean> danmakuBeens, long interval) {
            this.pending = Collections.synchronizedList(danmakuBeens);
            this.interval = interval;
        }

        public final void shutdown() {
            this.running = false;
            handler.removeCallbacksAndMessages(null);
        }


        public final void run() {
            while (running) {
                // Iterates over a copy so append2 can add to pending while this runs; new beans
                // appear on the next pass.
                for (Object bean : new ArrayList<>(pending)) {
                    if (!running) {
                        break;
                    }
                    final DanmakuBean danmakuBean = (DanmakuBean) bean;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checks again so posts already queued when shutdown ran do nothing.
                            if(running) {
                                showDanmaku(danmakuBean);
                            }
                        }
                    });

                    SystemClock.sleep(interval);
                }
            }
        }

        public final void append2(List<? extends DanmakuBean> danmakuBeens) {
            if (pending != null && danmakuBeens != null) {
                for (DanmakuBean bean : danmakuBeens) {
                    pending.add(bean);
                }
            }
        }
    }
}
