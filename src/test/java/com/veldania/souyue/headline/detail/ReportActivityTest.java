/*
 * Tests the report screen opened for an article through its docType and docId extras. It checks
 * that a report needs a chosen reason, that sending one closes the screen with the success toast,
 * and that a long press on a reason row leaves the list working. The @Before step signs in a guest
 * and builds the activity through setup, so each test starts from a shown list of reasons.
 */
package com.veldania.souyue.headline.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private ReportActivity activity;

    @Before
    public void open() throws Exception {
        DetailTests.guest();
        Intent intent = new Intent(MyApplication.getApp(), ReportActivity.class)
                .putExtra("docType", "1").putExtra("docId", "a1020");
        activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    @Test
    public void aCheckedReasonIsSentAndTheScreenCloses() throws Exception {
        // performItemClick with a null view selects the reason at position 1 as a tap would; the
        // title menu then sends the report.
        activity.lvReport.performItemClick(null, 1, 1);
        activity.titleMenu.performClick();
        // Sending waits on the server, so the test polls until finish() has been called.
        DetailTests.until(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingIsSentWithoutAReason() {
        // With no reason checked, the title menu shows a toast and the screen stays open, so
        // nothing waits on the server here.
        activity.titleMenu.performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.report_no_selected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressOnAReasonLeavesTheScreenUsable() throws Exception {
        // getChildAt counts the rows on screen, so row 1 is the second reason shown.
        View row = activity.lvReport.getChildAt(1);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling for twice the long-press timeout runs the long-press check the row posted on the
        // down event before the up event arrives.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(activity.getMainLooper()).idle();

        // After the long press, a plain tap on a different reason must still select it and send.
        activity.lvReport.performItemClick(null, 2, 2);
        activity.titleMenu.performClick();
        DetailTests.until(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    }
}
