/*
 * Hosts the explore fragment in a bare FragmentActivity and checks what it loads from the server.
 * Each test starts the server, gets a fresh guest and commits the fragment with commitNow, so its
 * view exists before the wait begins. The second test counts the banner's indicator dots to learn
 * how many banners there are, then checks where the pager starts.
 */
package com.veldania.souyue.headline.explore;

import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.Wait;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.souyue.headline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** H8: the explore page (hosted by a plain activity, nothing in the app shows it): banner, hot subscriptions, cover flow, new items. */
@RunWith(RobolectricTestRunner.class)
public class ExplorePageTest {

    @Test
    public void showsBannerHotCoverFlowAndNewItems() throws Exception {
        StubServer.ensureStarted();
        Wait.freshGuest();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ExplorePage page = new ExplorePage();
        // commitNow attaches the fragment at once, so getView() is not null on the lines that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        DetailTests.until(() -> page.getAdapter() != null && page.getAdapter().getCount() > 0);
        assertTrue(page.getBannerPager().getAdapter().getCount() > 0);
        assertTrue(page.getRecommendFlow().getAdapter().getCount() > 0);
        // Searching from the window's root view finds the first hot subscription title wherever it
        // sits in the layout.
        TextView hot = (TextView) page.getView().getRootView().findViewById(R.id.item_explore_title_1);
        assertTrue(hot.getText().length() > 0);
    }

    @Test
    public void bannerStartsOnPositiveMultipleOfItsCountWhenLoaded() throws Exception {
        StubServer.ensureStarted();
        Wait.freshGuest();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ExplorePage page = new ExplorePage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final ViewGroup dots = (ViewGroup) page.getView().getRootView().findViewById(R.id.explore_banner_ll_indicator);
        DetailTests.until(() -> dots.getChildCount() > 0); // checked before the 3 s auto scroll moves on
        int banners = dots.getChildCount();
        int start = page.getBannerPager().getCurrentItem();
        assertTrue(banners > 1);
        // The start must be above zero and divisible by the banner count: with 3 dots, 3 or 300
        // pass, while 0 or 301 fail.
        assertTrue("start " + start, start > 0 && start % banners == 0);
    }
}
