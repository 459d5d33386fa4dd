/*
 * Hosts one HomeListView in a plain activity and feeds it the 推荐 channel from the stub server. It
 * loads a first page, scrolls to the end to load more, and checks that no id repeats and that
 * every new row's id lies below the lowest id of the first page. Tapping a row must start its
 * detail screen with the row's docId and mark it read both on the row and in HomeCachePresenter's
 * store.
 */
package com.veldania.souyue.headline.home.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ListView;

import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.Wait;
import com.veldania.souyue.headline.home.bean.HomeTitleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import homedata.HomeCachePresenter;
import stubserver.StubServer;

/** Rules of one channel's list: load more asks below the last id (no row twice), a tapped row opens and is marked read. */
@RunWith(RobolectricTestRunner.class)
public class HomeListViewTest {

    @Test
    public void pagingIdsAndReadMarks() throws Exception {
        StubServer.ensureStarted();
        Wait.freshGuest();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final HomeListView home = new HomeListView(activity);
        activity.setContentView(home);
        HomeTitleBean title = new HomeTitleBean();
        title.setCategory(100);
        title.setTitle("推荐");
        title.setKeyword("推荐");
        title.setSrpId("srp_home");
        // setData starts the first load for this channel; the test waits until more than five rows
        // have arrived.
        home.setData(title);
        DetailTests.until(() -> home.getAdapter().getCount() > 5);
        List<BaseListData> items = home.getAdapter().getItems();
        final int firstPage = items.size();
        long lastId = Long.MAX_VALUE; // the lowest news id shown (the hot-search row has none)
        // Rows with an id of 0 or less are skipped, so lastId is the lowest positive id on the
        // first page.
        for (BaseListData d : items) if (d.getId() > 0) lastId = Math.min(lastId, d.getId());

        // scrolled to the end: load more
        ListView lv = home.getListView().getRefreshableView();
        // Reports the last row as visible (visible count equal to total count), and the idle
        // scroll state below triggers load more.
        home.onScroll(lv, 0, firstPage + 1, firstPage + 1);
        home.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        DetailTests.until(() -> home.getAdapter().getCount() > firstPage);
        Set<Long> seen = new HashSet<>();
        // Rows with an id of 0 or less carry no news id and are exempt; any other id may appear
        // only once.
        for (BaseListData d : home.getAdapter().getItems()) assertTrue("no row twice", d.getId() <= 0 || seen.add(d.getId()));
        for (BaseListData d : home.getAdapter().getItems().subList(firstPage, home.getAdapter().getCount())) {
            assertTrue("next page lies below the last id", d.getId() < lastId);
        }

        // a tap marks the row read, in the list and in the database
        int at = 1;
        BaseListData row = home.getAdapter().getItems().get(at);
        // The click position is shifted by the header view count, because the list's positions
        // include its headers.
        lv.performItemClick(lv, at + lv.getHeaderViewsCount(), row.getId());
        assertEquals(row.getInvoke().getDocId(), shadowOf(activity).getNextStartedActivity().getStringExtra("docId")); // its screen opens
        assertTrue(row.isHasRead());
        // The read key is the category followed by the srp id: 100 and srp_home give 100srp_home.
        assertTrue(new HomeCachePresenter().isReaded("100srp_home", row.getId()));
    }
}
