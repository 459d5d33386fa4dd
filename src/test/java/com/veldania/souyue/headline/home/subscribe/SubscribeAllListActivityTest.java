/*
 * Opens the subscription directory, waits for its three categories, picks the category at position
 * 1 and toggles the subscription of its first channel twice. Each toggle is checked both on the
 * row's subscriber flag and in the stored user channels.
 */
package com.veldania.souyue.headline.home.subscribe;

import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.Wait;

import android.widget.ListView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.home.subscribe.bean.CateChildTree;
import com.veldania.souyue.headline.home.channel.ChannelActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** H5: the subscription directory: categories, a category's channels, subscribe and cancel. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeAllListActivityTest {

    /**
     * Returns the row at position 0 of the right-hand list, read again from the adapter on each
     * call.
     */
    static CateChildTree first(ListView list) {
        return (CateChildTree) list.getAdapter().getItem(0);
    }

    @Test
    public void categoryChildrenSubscribeAndCancel() throws Exception {
        StubServer.ensureStarted();
        Wait.freshGuest();
        SubscribeAllListActivity activity = Robolectric.buildActivity(SubscribeAllListActivity.class).setup().get();
        final ListView left = (ListView) activity.findViewById(R.id.lv_category_list);
        final ListView right = (ListView) activity.findViewById(R.id.lv_newsource_subscribe);
        // Waits for three categories on the left and a filled channel list on the right.
        DetailTests.until(() -> left.getAdapter().getCount() == 3 && right.getAdapter().getCount() > 0);

        left.performItemClick(null, 1, 1); // 生活
        DetailTests.until(() -> right.getAdapter().getCount() > 0
                && "旅行".equals(((CateChildTree) right.getAdapter().getItem(0)).getKeyword()));
        // getView builds a fresh row for position 0 so its add button can be clicked without the
        // list laying it out.
        right.getAdapter().getView(0, null, right).findViewById(R.id.iv_newsource_subscribe_add).performClick();
        // Subscribing sets the row's subscriber flag to 1 and adds 旅行 to the user channels.
        DetailTests.until(() -> first(right).getSubscriber() == 1 && ChannelActivityTest.userChannels().contains("旅行"));

        right.getAdapter().getView(0, null, right).findViewById(R.id.iv_newsource_subscribe_add).performClick();
        // The same button cancels: the flag returns to 0 and 旅行 leaves the user channels.
        DetailTests.until(() -> first(right).getSubscriber() == 0 && !ChannelActivityTest.userChannels().contains("旅行"));
    }
}
