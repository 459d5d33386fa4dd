/*
 * Robolectric tests of CommonListAdapter fed with rows parsed from JSON by the viewType
 * deserializer: every row type must inflate, bind and take a recycled view back, read rows must
 * take the read colour, and a favourite tap must go through HomeListManager's listener into the
 * up-and-fav table. Each test binds adapter, manager and one ListView through the adapter helper
 * before calling getView.
 */
package com.veldania.souyue.headline.commonlist.adapter.baselistadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListDataDeserializer;
import com.veldania.souyue.headline.commonlist.model.listmodel.CrouselItemBean;
import com.veldania.souyue.headline.db.DBAdapter;
import com.veldania.souyue.headline.detail.DetailTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import newslist.NewsListCache;

@RunWith(RobolectricTestRunner.class)
public class CommonListAdapterTest {

    /**
     * Built like GsonHelper.GSON, so each row is parsed into the bean its viewType picks, as
     * BaseListDataDeserializerTest checks.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(BaseListData.class, new BaseListDataDeserializer()).create();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * ListView passed as parent to getView and bound to the manager.
     */
    private final ListView listView = new ListView(activity);

    /**
     * Builds one row's JSON: id is 1000 plus viewType, so viewType 11 gives id 1011 and title
     * "T11"; footType goes into footView with source "S" and isFavorator 0. The extra text is
     * inserted before the closing brace, so it must be empty or start with a comma.
     */
    private static BaseListData item(int viewType, int footType, String extra) {
        return GSON.fromJson("{\"viewType\":" + viewType + ",\"invokeType\":10,\"id\":" + (1000 + viewType)
                + ",\"docId\":\"a1019\",\"docType\":1,\"title\":\"T" + viewType + "\",\"desc\":\"D\","
                + "\"image\":[\"http://127.0.0.1:1/a.png\",\"http://127.0.0.1:1/b.png\",\"http://127.0.0.1:1/c.png\",\"http://127.0.0.1:1/d.png\"],"
                + "\"footView\":{\"footType\":" + footType + ",\"source\":\"S\",\"ctime\":\"1797490800000\",\"upCount\":2,"
                + "\"commentCount\":1,\"downCount\":0,\"isFavorator\":0,\"tag\":{\"热\":\"#ff0000\"},\"showMenu\":1}"
                + extra + "}", BaseListData.class);
    }

    /**
     * The adapter is given the manager and the manager binds the adapter to the list view, so
     * callbacks work both ways.
     */
    private CommonListAdapter adapter(List<BaseListData> items, HomeListManager manager) {
        CommonListAdapter adapter = new CommonListAdapter(activity, items);
        adapter.setListManager(manager);
        manager.bindListView(adapter, listView);
        return adapter;
    }

    @Test
    public void everyRowTypeInflatesAndBinds() {
        List<BaseListData> items = new ArrayList<>();
        // Each pair is viewType then footType; the position in this array is the position in the
        // adapter, which the later checks by index rely on.
        int[][] rows = {{1, 1}, {19, 2}, {11, 3}, {81, 4}, {13, 5}, {40, 1}, {10, 0}, {50, 1}, {80, 0}, {61, 0},
                {62, 0}, {14, 1}, {3, 0}, {63, 0}, {95, 0}, {17, 0}, {16, 0}, {15, 0}};
        for (int[] r : rows) {
            // Every row gets hotData, keyword and bigImgUrl, so row types that read them have data
            // to bind.
            items.add(item(r[0], r[1], ",\"hotData\":[\"w1\",\"w2\"],\"keyword\":\"K\",\"bigImgUrl\":\"http://127.0.0.1:1/big.png\""));
        }
        // The banner is built by hand as CrouselItemBean with viewType 20 and two focus rows
        // instead of going through the JSON helper.
        CrouselItemBean banner = new CrouselItemBean();
        banner.setViewType(20);
        banner.setFocus(Arrays.asList(item(10, 0, ""), item(10, 0, "")));
        items.add(banner);
        CommonListAdapter adapter = adapter(items, new HomeListManager(activity));

        for (int i = 0; i < items.size(); i++) {
            // Each row is built with no convertView, then bound again with itself as convertView,
            // which must return the same view.
            View row = adapter.getView(i, null, listView);
            assertNotNull("row " + i, row);
            // a recycled row of the same kinds is bound again rather than rebuilt
            assertTrue(row == adapter.getView(i, row, listView));
        }
        // Position 2 is the pair {11, 3}, so its title is "T11" and its source text is "S".
        View oneImage = adapter.getView(2, null, listView);
        assertEquals("T11", ((TextView) oneImage.findViewById(R.id.title)).getText().toString().trim());
        assertEquals("S", ((TextView) oneImage.findViewById(R.id.home_wgd_tv_news)).getText().toString());
        // Position 3 is {81, 4}, whose footer has the like and favourite view.
        assertNotNull(adapter.getView(3, null, listView).findViewById(R.id.tv_cricle_like));
        // Position 12 is {3, 0}, the hot search row, whose first text is the first hotData entry
        // "w1".
        assertEquals("w1", ((TextView) adapter.getView(12, null, listView).findViewById(R.id.list_hotsearch_tv1)).getText());
        // Position 14 is {95, 0}, the channel row, whose title is the keyword "K".
        assertEquals("K", ((TextView) adapter.getView(14, null, listView).findViewById(R.id.channel_item_title)).getText());
    }

    @Test
    public void readRowsTakeTheReadColour() {
        BaseListData read = item(1, 0, "");
        // Both rows are otherwise identical, so only the read flag can explain a colour
        // difference.
        read.setHasRead(true);
        CommonListAdapter adapter = adapter(new ArrayList<>(Arrays.asList(read, item(1, 0, ""))), new HomeListManager(activity));
        int readColor = activity.getResources().getColor(R.color.list_has_read);
        assertEquals(readColor, ((TextView) adapter.getView(0, null, listView).findViewById(R.id.title)).getCurrentTextColor());
        assertTrue(readColor != ((TextView) adapter.getView(1, null, listView).findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void favouriteTapReachesTheManagerAndTheUpAndFavTable() throws Exception {
        DetailTests.guest();

        // The listener forwards the manager's callbacks to NewsListCache under the srp_home key,
        // so a tap can be checked in the database.
        final NewsListCache<BaseListData> cache = new NewsListCache<>();
        HomeListManager manager = new HomeListManager(activity);
        manager.addListener(new ListItemCallback.ItemActionListener() {
            public void onFav(BaseListData item, int state) { cache.setFav2("srp_home", item.getId(), state); }
            public void onUp(BaseListData item, int state) { cache.setUp2("srp_home", item.getId(), state); }
            public void onDown(BaseListData item, int state) { }
        });
        // A row with viewType 11 and footType 4 starts with isFavorator 0 from the JSON.
        BaseListData data = item(11, 4, "");
        CommonListAdapter adapter = adapter(new ArrayList<>(Arrays.asList(data)), manager);
        View row = adapter.getView(0, null, listView);

        row.findViewById(R.id.tv_cricle_like).performClick();
        // The flag may change after the click returns, so the test waits for the bean's footView
        // to show 1 before checking.
        DetailTests.until(() -> data.getFootView().getIsFavorator() == 1);
        assertEquals(1, data.getFootView().getIsFavorator());
        // The table holds the state under srp_home and the row's id, 1011 for viewType 11.
        assertEquals(1, DBAdapter.instance().getUpAndFavDao().getFav("srp_home", data.getId()));
    }
}
