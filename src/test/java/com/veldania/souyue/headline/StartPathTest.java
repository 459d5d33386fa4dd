/*
 * Robolectric tests of the whole start against the stub server: splashToMain drives the splash's
 * timed hand-over and returns the home activity, then tabs, page and rowTitles read the pager's
 * titles and each page's rows so the tests can wait for server data to arrive. The online test
 * also checks the push dialog, the menu key and the double back press; the offline test points the
 * host at a dead address and expects the built-in tabs and rows seeded into the cache beforehand.
 */
package com.veldania.souyue.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.veldania.souyue.headline.common.view.SplashActivity;
import com.veldania.souyue.headline.common.view.WebSrcViewActivity;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.Wait;
import com.veldania.souyue.headline.home.list.HomeListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import homedata.HomeCachePresenter;
import stubserver.StubServer;

/** The start: splash, then the home page with the server's tabs and rows (push dialog, menu, back twice), or the built-in ones offline. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Host returned by the stub server, kept so restoreHost can undo the offline test's change to
     * the headline.host property.
     */
    private String savedHost;

    @After
    public void restoreHost() {
        // JUnit makes a new instance per test, so savedHost is set only in the offline test and
        // other tests leave the property alone.
        if (savedHost != null) System.setProperty("headline.host", savedHost);
    }

    /**
     * Advancing the main looper by 2100 ms lets the splash's delayed hand-over fire; the home
     * activity is then built from the very intent the splash started, so it receives the same
     * extras.
     */
    static MainActivity splashToMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static List<String> tabs(ViewPager pager) {
        List<String> t = new ArrayList<>();
        // The adapter check sits in the loop condition, so a pager without an adapter yields an
        // empty list instead of failing.
        for (int i = 0; pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
            t.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return t;
    }

    static HomeListView page(ViewPager pager, String title) {
        // Only pages the pager has already attached as children are searched, matched by
        // getTitle2; a page not yet created gives null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (v instanceof HomeListView && title.equals(((HomeListView) v).getTitle2())) return (HomeListView) v;
        }
        return null;
    }

    static List<String> rowTitles(HomeListView list) {
        List<String> t = new ArrayList<>();
        // A null page gives an empty list, so the wait conditions can be checked before the page
        // exists.
        if (list != null) for (BaseListData d : list.getAdapter().getItems()) t.add(d.getTitle());
        return t;
    }

    @Test
    public void splashLandsOnHomeWithServerTabsAndFirstChannelRows() throws Exception {
        StubServer.ensureStarted();
        Wait.freshGuest();
        com.zs.zssdk.m.events.clear();
        MainActivity main = splashToMain();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Waiting for a known server headline in the first tab rules out passing on the built-in
        // tabs shown before the server's arrive.
        DetailTests.until(() -> tabs(pager).size() > 1 && rowTitles(page(pager, tabs(pager).get(0))).contains("折叠屏手机进入轻薄时代"));
        // the analytics SDK got the splash's log level and the home page's event
        assertEquals(3, com.zs.zssdk.m.g);
        assertTrue(com.zs.zssdk.m.events.toString(), com.zs.zssdk.m.events.contains("main.view"));
        assertEquals("[推荐, 热点, 科技, 体育, 财经]", tabs(pager).toString());
        List<String> rows = rowTitles(page(pager, "推荐"));
        assertTrue(rows.toString(), rows.contains("小微企业贷款利率继续下行"));
        assertTrue(rows.toString(), rows.contains("折叠屏手机进入轻薄时代"));

        // the push dialog of the receiver: "30" opens a web page
        main.sendBroadcast(new Intent("com.veldania.souyue.myheadline.push").putExtra("title", "早报")
                .putExtra("desc", "今日要闻").putExtra("invoke", "30").putExtra("docId", "https://example.org/p"));
        // Idling delivers the broadcast on the main looper; without it no dialog would exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("早报", ((TextView) dialog.findViewById(R.id.push_message_title)).getText().toString());
        dialog.findViewById(R.id.push_message_open).performClick();
        // The web page start is read from the application's started activities rather than from
        // the home activity's.
        assertEquals(WebSrcViewActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // menu: the portal page; back once: a hint, back twice: the app closes
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(WebSrcViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineShowsBuiltInTabsAndCachedRows() throws Exception {
        savedHost = StubServer.ensureStarted(); // (no fresh guest here: a user change wipes the news cache)
        // Nothing answers at this address, so every request fails and the app falls back to its
        // built-in tabs and cached rows.
        System.setProperty("headline.host", "http://127.0.0.1:9/headline/");
        BaseListData cached = new BaseListData();
        cached.setId(7);
        // The title appears only inside the JSON resource, so the row shown offline must be built
        // from this stored JSON.
        cached.setJsonResource("{\"id\":7,\"viewType\":1,\"invokeType\":10,\"docId\":\"a7\",\"title\":\"昨天缓存的新闻\"}");
        List<BaseListData> rows = new ArrayList<>();
        rows.add(cached);
        // The test relies on the home page reading its first tab's cached rows under this key.
        new HomeCachePresenter().saveList("100null", rows);

        MainActivity main = splashToMain();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Any row at all in the first tab is enough here, since only the cached one can appear.
        DetailTests.until(() -> tabs(pager).size() > 1 && rowTitles(page(pager, tabs(pager).get(0))).size() > 0);
        // The built-in list has seven tabs and differs from the server's five, which shows the
        // server's tabs were never loaded.
        assertEquals("[推荐, 热点, 视频, 娱乐, 体育, 社会, 财经]", tabs(pager).toString());
        assertTrue(rowTitles(page(pager, "推荐")).toString(), rowTitles(page(pager, "推荐")).contains("昨天缓存的新闻"));
    }
}
