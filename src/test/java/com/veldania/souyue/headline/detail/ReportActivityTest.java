package com.veldania.souyue.headline.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        activity.lvReport.performItemClick(null, 1, 1);
        activity.titleMenu.performClick();
        DetailTests.until(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingIsSentWithoutAReason() {
        activity.titleMenu.performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.report_no_selected), ShadowToast.getTextOfLatestToast());
    }
}
