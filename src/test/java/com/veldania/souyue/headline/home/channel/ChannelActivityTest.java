/*
 * Drives the channel screen against the stub server: adding a recommended channel, deleting and
 * reordering in edit mode, switching to a tapped channel, the fifty-channel limit and leaving edit
 * mode with Back. The user's channels are read back through ChannelManager after each step, so
 * every check is on the stored list rather than on the grid. Each test starts as a new guest and
 * waits for earlier screens to settle, because channel state is shared across tests.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.veldania.souyue.headline.home.channel.view.DragGridView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.view.CustomProgressDialog;
import com.veldania.souyue.headline.home.bean.HomeTitleBean;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import com.veldania.souyue.headline.manager.config.MemoryCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** H4: the channel screen: add from the recommended grid, delete in edit mode (not the first two), reorder, tap to switch. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    /** The keywords of the user's channels, in order. */
    public static List<String> userChannels() {
        // Collects keywords from ChannelManager's user channel list in its stored order; other
        // tests in the package reuse it.
        List<String> k = new ArrayList<>();
        for (ChannelItem c : ChannelManager.getUserChannels()) k.add(c.getKeyword());
        return k;
    }

    /**
     * Builds a home title with the keyword used as both keyword and title, category 10 and the
     * given srp id.
     */
    private static HomeTitleBean title(String keyword, String srpId) {
        HomeTitleBean b = new HomeTitleBean();
        b.setKeyword(keyword);
        b.setTitle(keyword);
        b.setCategory(10);
        b.setSrpId(srpId);
        return b;
    }

    @Before
    public void freshGuest() throws Exception {
        StubServer.ensureStarted();
        Wait.freshGuest();
        Wait.settle(1500); // let pages of earlier tests answer the user change first
    }

    @Test
    public void addDeleteAndSwitch() throws Exception {
        List<HomeTitleBean> mine = new ArrayList<>();
        mine.add(title("推荐", "srp_home"));
        mine.add(title("热点", "srp_hot"));
        mine.add(title("科技", "srp_tech"));
        mine.add(title("体育", "srp_sport"));
        // Seeds four channels as the user's list before the screen opens, so the expected orders
        // below start from [推荐, 热点, 科技, 体育].
        ChannelManager.getInstance().saveChannels(ChannelItem.getHomeList(mine, 1));
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        final GridView recommend = (GridView) activity.findViewById(R.id.recommendGridView);
        // Waits until the recommended grid has more than one item and has laid out child views, so
        // getChildAt(0) returns a cell.
        DetailTests.until(() -> recommend.getAdapter().getCount() > 1 && recommend.getChildCount() > 1);

        // add the first recommended channel (the last cell is "more")
        View cell = recommend.getChildAt(0);
        // The keyword is read before the click, because adding it may remove it from the
        // recommended adapter.
        String added = ((channel.ChannelRecommendAdapter) recommend.getAdapter()).getChannel(0).getKeyword();
        recommend.performItemClick(cell, 0, 0);
        // Adding is asynchronous, so the test polls the stored list until the keyword appears at
        // its end.
        DetailTests.until(() -> userChannels().contains(added));

        // edit mode: the first two stay, the third goes; a cell dragged up keeps its new place
        DragGridView grid = activity.gridEdit.getDragGridView();
        activity.findViewById(R.id.channel_manage).performClick();
        // The manage button switches the edit grid into edit mode, where taps delete instead of
        // select.
        assertTrue(activity.gridEdit.isEdit());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 0);
        // Trace: [推荐, 热点, 科技, 体育, added]; the tap on position 0 is ignored because the first two
        // stay, and the tap on position 2 removes 科技.
        assertEquals("[推荐, 热点, 体育, " + added + "]", userChannels().toString());
        // Moves the cell at position 3 (the added one) to position 2, giving [推荐, 热点, added, 体育].
        grid.moveItem(3, 2);
        activity.findViewById(R.id.channel_manage).performClick();
        // A second manage click leaves edit mode and the new order is stored asynchronously, so
        // the test polls for it.
        DetailTests.until(() -> ("[推荐, 热点, " + added + ", 体育]").equals(userChannels().toString()));

        // tap a channel: it becomes the home page's selection
        grid.performItemClick(null, 1, 0);
        // Outside edit mode a tap stores the tapped channel in MemoryCache under CONFIG_HOMETITLE
        // for the home page and finishes the screen.
        HomeTitleBean selected = MemoryCache.getInstance().get("CONFIG_HOMETITLE", null);
        assertEquals("热点", selected.getKeyword());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noChannelIsAddedPastFifty() throws Exception {
        List<HomeTitleBean> many = new ArrayList<>();
        // Fills the user's list with exactly fifty channels, c0 to c49.
        for (int i = 0; i < 50; i++) many.add(title("c" + i, "srp_c" + i));
        ChannelManager.getInstance().saveChannels(ChannelItem.getHomeList(many, 1));
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        final GridView recommend = (GridView) activity.findViewById(R.id.recommendGridView);
        DetailTests.until(() -> recommend.getAdapter().getCount() > 1 && recommend.getChildCount() > 1);

        recommend.performItemClick(recommend.getChildAt(0), 0, 0);
        // Tapping a recommended channel at the limit only shows the limit toast; the stored list
        // stays at fifty.
        assertEquals("订阅频道已经达到上限", ShadowToast.getTextOfLatestToast());
        assertEquals(50, userChannels().size());
    }

    @Test
    public void backLeavesEditModeAndShowsRecommendAgain() throws Exception {
        // No channels are seeded here, so the screen works with whatever the stub server and store
        // provide.
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        final GridView recommend = (GridView) activity.findViewById(R.id.recommendGridView);
        DetailTests.until(() -> recommend.getAdapter().getCount() > 1 && recommend.getChildCount() > 1);
        activity.findViewById(R.id.channel_manage).performClick();
        assertTrue(activity.gridEdit.isEdit());

        // Back in edit mode leaves edit mode and sends the order rather than closing the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        DetailTests.until(() -> !CustomProgressDialog.getDialog(activity).isShowing()); // the order is sent
        assertFalse(activity.gridEdit.isEdit());
        assertFalse(activity.isFinishing());
        // After Back the recommended area and grid are shown again and the move hint is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recommondview).getVisibility());
        assertEquals(View.VISIBLE, recommend.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.can_move_view).getVisibility());
    }
}
