/*
 * Draws a first-use guide over an activity. addHighlight collects target views, each with a tip
 * layout. show measures every target against the decor view, cuts a clear rectangle for it out of
 * a translucent full-window layer, and places the inflated tip where the target's PositionCallback
 * asks. Targets must already be laid out when show runs, since their position and size are read
 * then. The layer stays on the decor view until a tap or remove takes it off. show does nothing
 * while the layer is up or while the activity is finishing.
 */
package guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导蒙层：盖在整个窗口上，挖出目标控件的区域，并在 PositionCallback 给出的位置放一段提示布局；
 * 点一下蒙层即消失。intercept 为 true 时蒙层吞掉触摸，为 false 时触摸仍传给下面的页面。
 */
public final class GuideHighlight {
    private final Activity activity;
    private boolean intercept = true;
    /**
     * ARGB with alpha first: a mostly opaque black.
     */
    private int maskColor = 0xCC000000;
    private final List<Item> items = new ArrayList<>();
    private Mask mask;

    private GuideHighlight(Activity activity) {
        this.activity = activity;
    }

    public static GuideHighlight with(Activity activity) {
        return new GuideHighlight(activity);
    }

    public GuideHighlight setIntercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public GuideHighlight setMaskColor(int color) {
        maskColor = color;
        return this;
    }

    public GuideHighlight addHighlight(View view, int tipLayout, PositionCallback callback) {
        items.add(new Item(view, tipLayout, callback));
        return this;
    }

    public GuideHighlight show() {
        if (mask != null || activity.isFinishing()) {
            return this;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new Mask(activity);
        int[] origin = new int[2];
        // Window coordinates are taken relative to the decor view, which becomes the layer's
        // parent. A target at (40, 300) sized 200x80, with the decor at (0, 0), gives the hole
        // (40, 300)-(240, 380).
        decor.getLocationInWindow(origin);
        for (Item item : items) {
            int[] at = new int[2];
            item.view.getLocationInWindow(at);
            RectF rect = new RectF(at[0] - origin[0], at[1] - origin[1],
                    at[0] - origin[0] + item.view.getWidth(), at[1] - origin[1] + item.view.getHeight());
            mask.holes.add(rect);
            // With no callback, or one that leaves the fields alone, the tip sits at margins 0,0,
            // the layer's top-left corner.
            MarginInfo margin = new MarginInfo();
            if (item.callback != null) {
                item.callback.onPosition(rect.right, rect.bottom, rect, margin);
            }
            // Inflating against the layer without attaching resolves the tip's XML attributes; lp
            // then replaces its layout params, so only the margins set here position it.
            View tip = LayoutInflater.from(activity).inflate(item.tipLayout, mask, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) margin.topMargin;
            lp.leftMargin = (int) margin.leftMargin;
            mask.addView(tip, lp);
        }
        // The layer is attached last, above the existing content, and already holds every hole and
        // tip before its first draw.
        decor.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void remove() {
        if (mask != null && mask.getParent() != null) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        // Resetting mask lets a later show build a fresh layer.
        mask = null;
    }

    public boolean isShowing() {
        return mask != null;
    }

    public interface PositionCallback {
        /** x, y: the target's right and bottom edge; set the tip's margins in marginInfo */
        void onPosition(float x, float y, RectF rectF, MarginInfo marginInfo);
    }

    public static final class MarginInfo {
        public float topMargin;
        public float leftMargin;
    }

    private static final class Item {
        final View view;
        final int tipLayout;
        final PositionCallback callback;

        Item(View view, int tipLayout, PositionCallback callback) {
            this.view = view;
            this.tipLayout = tipLayout;
            this.callback = callback;
        }
    }

    private final class Mask extends FrameLayout {
        final List<RectF> holes = new ArrayList<>();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Mask(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; this turns it on so the mask and holes are
            // painted.
            setWillNotDraw(false);
            // The separate software layer gives the CLEAR paint the layer's own pixels to erase,
            // so the holes show the page underneath.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(maskColor);
            for (RectF r : holes) {
                canvas.drawRect(r, clear);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Without intercept the down is not taken, so no up follows: the tap ends the guide on its down.
            if (event.getActionMasked() == (intercept ? MotionEvent.ACTION_UP : MotionEvent.ACTION_DOWN)) {
                remove();
            }
            // The return value decides whether the layer consumes the gesture or lets it reach the
            // views below.
            return intercept;
        }
    }
}
