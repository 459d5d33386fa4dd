package com.veldania.souyue.headline.home.subscribe;

import com.veldania.souyue.headline.home.Wait;

import android.widget.ListView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.home.subscribe.bean.CateChildTree;

import com.veldania.souyue.headline.home.channel.ChannelManager;
import com.veldania.souyue.headline.home.channel.bean.ChannelItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** H5: the subscription directory: categories, a category's channels, subscribe and cancel. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeAllListActivityTest {

    static List<String> userChannels() {
        List<String> k = new ArrayList<>();
        for (ChannelItem c : ChannelManager.getUserChannels()) k.add(c.getKeyword());
        return k;
    }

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
        Wait.until(() -> left.getAdapter().getCount() == 3 && right.getAdapter().getCount() > 0);

        left.performItemClick(null, 1, 1); // 生活
        Wait.until(() -> right.getAdapter().getCount() > 0
                && "旅行".equals(((CateChildTree) right.getAdapter().getItem(0)).getKeyword()));
        right.getAdapter().getView(0, null, right).findViewById(R.id.iv_newsource_subscribe_add).performClick();
        Wait.until(() -> first(right).getSubscriber() == 1 && userChannels().contains("旅行"));

        right.getAdapter().getView(0, null, right).findViewById(R.id.iv_newsource_subscribe_add).performClick();
        Wait.until(() -> first(right).getSubscriber() == 0 && !userChannels().contains("旅行"));
    }
}
