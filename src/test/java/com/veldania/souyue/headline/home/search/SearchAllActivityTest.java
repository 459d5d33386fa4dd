/*
 * Drives the search screen against the stub server: hot words arrive in pages of six, typed
 * searches show results and are stored newest first, and the hot-word change button shows a
 * different page. SearchDataManager is created anew for each check, so assertions read the stored
 * history rather than the screen's own copy.
 */
package com.veldania.souyue.headline.home.search;

import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.home.search.commenlist.CommenListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** H7: search: hot words in pages of six, a typed search with its results, history kept newest first. */
@RunWith(RobolectricTestRunner.class)
public class SearchAllActivityTest {

    @Test
    public void hotWordsSearchAndHistory() throws Exception {
        StubServer.ensureStarted();
        Wait.freshGuest();
        SearchAllActivity activity = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        final GridView hot = (GridView) activity.findViewById(R.id.hot_search_grid);
        // Waits until the hot-word grid has exactly one page of six words.
        DetailTests.until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 6);

        EditText input = (EditText) activity.findViewById(R.id.enter_search);
        for (String word : new String[]{"夜间", "图书馆"}) {
            input.setText(word);
            // Each word is searched through the editor's search action, as the keyboard's search
            // key would do it.
            activity.onEditorAction(input, EditorInfo.IME_ACTION_SEARCH, null);
        }
        View list = activity.findViewById(R.id.comment_pull_listview);
        while (!(list instanceof CommenListView)) list = (View) list.getParent();
        final CommenListView results = (CommenListView) list;
        DetailTests.until(() -> results.getAdapter().getCount() > 0);
        // 图书馆 was searched last, so it comes first in the stored history.
        assertEquals("[图书馆, 夜间]", new SearchDataManager().getSearchHistory().toString());

        activity.findViewById(R.id.search_history_clear).performClick();
        // The clear button empties the stored history, which a new SearchDataManager confirms.
        assertTrue(new SearchDataManager().getSearchHistory().isEmpty());
    }

    @Test
    public void changeShowsNextHotPageWhenTapped() throws Exception {
        StubServer.ensureStarted();
        Wait.freshGuest();
        SearchAllActivity activity = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        final GridView hot = (GridView) activity.findViewById(R.id.hot_search_grid);
        DetailTests.until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 6);

        List<String> first = words(hot);
        activity.findViewById(R.id.hot_search_change).performClick();
        // eight words in the data file, plus any searched earlier in this run (those climb to the top)
        List<String> next = words(hot);
        // The next page must not be empty and must share no word with the first one.
        assertTrue(next.toString(), !next.isEmpty() && Collections.disjoint(first, next));
        // The last word of the next page is fixed by the stub's data file, whatever earlier
        // searches moved to the top.
        assertEquals("周末市集", next.get(next.size() - 1));
    }

    /**
     * Reads the keyword of each HotSearchInfo in the grid, in adapter order.
     */
    private static List<String> words(GridView grid) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) l.add(((HotSearchInfo) grid.getAdapter().getItem(i)).getKeyword());
        return l;
    }

}
