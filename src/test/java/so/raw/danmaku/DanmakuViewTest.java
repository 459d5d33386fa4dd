/*
 * Checks that DanmakuView slides a comment in from the right edge, moves it past the left edge and
 * then removes it, and that DanmakuViewPool hands a recycled item view out again.
 */
package so.raw.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.text.SpannableString;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DanmakuViewTest {

    /**
     * A minimal DanmakuBean with no head image URL and the given text as its comment.
     */
    private static DanmakuBean comment(final String text) {
        return new DanmakuBean() {
            public String getHeadUrl() { return null; }
            public SpannableString getComment() { return new SpannableString(text); }
        };
    }

    @Test
    public void aCommentCrossesTheViewAndLeavesIt() {
        DanmakuView view = new DanmakuView(RuntimeEnvironment.getApplication());
        // Laying the view out at 1000 by 600 gives it the width the start position is taken from.
        view.layout(0, 0, 1000, 600);

        view.showDanmaku(comment("first"));
        View item = view.getChildAt(0);
        // A new item starts at translation 1000, the view's width, so it begins just beyond the
        // right edge.
        assertEquals(1000f, item.getTranslationX(), 0f);

        // Ten seconds of main-looper time lets the crossing run to its end.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        float end = item.getTranslationX();
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        item.measure(any, any);
        // The end position equals minus the item's own width, so the item is fully off screen; it
        // is measured here only to obtain that width.
        assertEquals("it ends just past the left edge", -item.getMeasuredWidth(), end, 0f);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void aRecycledItemViewIsHandedOutAgain() {
        DanmakuViewPool pool = new DanmakuViewPool(RuntimeEnvironment.getApplication(), 1);
        DanmakuViewPool.ViewHolder first = pool.obtain(comment("first"));
        pool.recycle(first, false);
        // With a pool of size 1, the next obtain must return the same item view that was recycled.
        assertSame(first.itemView, pool.obtain(comment("second")).itemView);
    }
}
