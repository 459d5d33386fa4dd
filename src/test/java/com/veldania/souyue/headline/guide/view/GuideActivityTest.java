/*
 * Drives the first-run guide: it picks a channel in the guide's grid, starts while the server
 * cannot be reached, and checks that the choice is saved and resent later. A second test checks
 * that a destroyed guide page is removed from the ViewPager. The server host is read from the
 * "headline.host" system property, so the first test swaps it for the start click and puts it back
 * in a finally block.
 */
package com.veldania.souyue.headline.guide.view;

import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.veldania.souyue.headline.MainActivity;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.guide.bean.GuideBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import stubserver.StubServer;

/** H9: the guide: pick a channel, start; a send that fails is kept and resent later. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void pickStartAndResendAfterFailure() throws Exception {
        // The stub's address is kept so it can be restored after the failing send.
        String host = StubServer.ensureStarted();
        Wait.freshGuest();
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_viewpager);
        // Waits until the pager has pages, has laid out at least one child view and the activity's
        // adapter exists, so getChildAt(0) below does not return null.
        DetailTests.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0 && pager.getChildCount() > 0
                && activity.getAdapter() != null);
        GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.guide_gridview);
        GuideBean first = (GuideBean) grid.getAdapter().getItem(0);
        // A tap flips the selection flag between 0 and 1: a channel read as 0 must read 1 after
        // the click, and one read as 1 must read 0.
        int before = first.getIsSelected();
        grid.performItemClick(null, 0, 0);
        assertEquals(1 - before, first.getIsSelected());

        // the server is away: the choice is kept, home opens anyway
        System.setProperty("headline.host", "http://127.0.0.1:9/headline/");
        try {
            activity.findViewById(R.id.btn_start).performClick();
            DetailTests.until(() -> activity.isFinishing());
        } finally {
            System.setProperty("headline.host", host);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Preferences are re-initialised before reading, so the value written during the start
        // click is seen.
        PreferenceUtils.init();
        // A saved value longer than two characters shows that the picked channels were stored
        // after the failed send.
        assertTrue(PreferenceUtils.getString(GuideBean.SAVED_KEY, "").length() > 2);

        // later (the home page does this when the network comes back) it is resent and dropped
        Observable<Object> resend = GuideBean.resendSavedGuideBean();
        assertNotNull(resend);
        // Both handlers are empty; success is judged only by the saved preference being cleared
        // below.
        resend.subscribe(o -> { }, e -> { });
        DetailTests.until(() -> PreferenceUtils.getString(GuideBean.SAVED_KEY, "").isEmpty());
    }

    @Test
    public void pageIsRemovedWhenDestroyed() throws Exception {
        StubServer.ensureStarted();
        Wait.freshGuest();
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_viewpager);
        DetailTests.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0 && pager.getChildCount() > 0);
        // the stub's nine channels fill one page, so the pager never pages one out by itself
        int pages = pager.getChildCount();
        // destroyItem is called directly; the pager's child count must drop by exactly one.
        pager.getAdapter().destroyItem(pager, 0, pager.getChildAt(0));
        assertEquals(pages - 1, pager.getChildCount());
    }
}
