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
        DetailTests.until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 6);

        EditText input = (EditText) activity.findViewById(R.id.enter_search);
        for (String word : new String[]{"夜间", "图书馆"}) {
            input.setText(word);
            activity.onEditorAction(input, EditorInfo.IME_ACTION_SEARCH, null);
        }
        View list = activity.findViewById(R.id.comment_pull_listview);
        while (!(list instanceof CommenListView)) list = (View) list.getParent();
        final CommenListView results = (CommenListView) list;
        DetailTests.until(() -> results.getAdapter().getCount() > 0);
        assertEquals("[图书馆, 夜间]", new SearchDataManager().getSearchHistory().toString());

        activity.findViewById(R.id.search_history_clear).performClick();
        assertTrue(new SearchDataManager().getSearchHistory().isEmpty());
    }

}
