/*
 * Checks two rules that other home screens build on. Search history saved through
 * SearchDataManager keeps each word once, puts new words first, lets one word be removed and is
 * cleared from the search screen. Up and favourite flags set through one NewsListCache show up
 * when another NewsListCache instance loads the same list.
 */
package com.veldania.souyue.headline.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.PreferenceHelper;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListData;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseListDataDeserializer;
import com.veldania.souyue.headline.home.search.SearchAllActivity;
import com.veldania.souyue.headline.home.search.SearchDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import newslist.NewsListCache;
import stubserver.StubServer;

/** Rules the home jobs rest on: search history, up/fav state shared between lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void historyNewestFirstWithoutRepeatsAndCleared() throws Exception {
        StubServer.ensureStarted();
        // Empties the stored history first so words from earlier tests do not change the expected
        // order.
        PreferenceHelper.getInstance().putString(0L, "searchHistory", "");
        SearchDataManager history = new SearchDataManager();
        for (String w : new String[]{"图书馆", "书馆", "夜间", "图书馆"}) history.saveSearchHistory(w);
        // Trace: 图书馆 gives [图书馆], 书馆 gives [书馆, 图书馆], 夜间 gives [夜间, 书馆, 图书馆], and the repeated 图书馆
        // leaves the list as it is rather than adding or moving it.
        assertEquals("[夜间, 书馆, 图书馆]", history.getSearchHistory().toString());
        history.removeSearchHistory("书馆");
        assertEquals("[夜间, 图书馆]", history.getSearchHistory().toString());

        SearchAllActivity activity = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        // The search screen reads the same stored history, so its history list shows the two words
        // left after the removal.
        assertEquals(2, ((android.widget.ListView) activity.findViewById(R.id.search_history_list)).getAdapter().getCount());
        activity.findViewById(R.id.search_history_clear).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.history_view).getVisibility());
        // The clear button both hides the history view and empties the stored history, which a new
        // read confirms.
        assertTrue(history.getSearchHistory().isEmpty());
    }

    @Test
    public void upAndFavouriteSetInOneListShowInAnother() {
        // The custom deserializer is registered for BaseListData so the JSON's viewType and
        // footView are turned into a list item.
        Gson gson = new GsonBuilder().registerTypeAdapter(BaseListData.class, new BaseListDataDeserializer()).create();
        String json = "{\"viewType\":11,\"invokeType\":10,\"id\":4711,\"title\":\"T\",\"footView\":{\"footType\":4,\"upCount\":2,\"isFavorator\":0}}";
        BaseListData item = gson.fromJson(json, BaseListData.class);
        // The item also carries its JSON text alongside the parsed fields before it is saved.
        item.setJsonResource(json);
        NewsListCache<BaseListData> one = new NewsListCache<>(), other = new NewsListCache<>();
        // Both caches load the read state for the same srp id before any flag is set or list is
        // read.
        one.loadReadState("srp_rules");
        other.loadReadState("srp_rules");
        one.saveList("srp_rules", Arrays.asList(item));

        one.setFav2("srp_rules", 4711, 1);
        one.setUp2("srp_rules", 4711, 1);
        // Reads the saved list back through the second cache, blocking on the first emission; the
        // item started with isFavorator 0 and no up flag set.
        BaseListData shown = other.loadList("srp_rules", Long.MAX_VALUE, 20).toBlocking().first().get(0);
        assertEquals(1, shown.getFootView().getIsFavorator());
        assertEquals(1, shown.getFootView().getIsUp());
    }
}
