/*
 * Drives the article detail screen under Robolectric against the server that DetailTests.guest
 * starts, and checks its comment list end to end. Helpers post comments straight through
 * CommentAddRequest, fire the web view's page-finished callback so the screen loads its comments,
 * and type into the comment popup the way a reader would. Each test signs in a guest, seeds
 * comments, opens the article through DetailActivityTest.open, and then polls with
 * DetailTests.until, because answers arrive on the main looper later.
 */
package com.veldania.souyue.headline.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.detail.comment.CommentAddRequest;
import com.veldania.souyue.headline.detail.comment.CommentAdapter;
import com.veldania.souyue.headline.detail.comment.CommentListRequest;
import com.veldania.souyue.headline.detail.comment.CommentPresenter;
import com.veldania.souyue.headline.detail.comment.CommentsForCircleAndNews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailCommentsTest {

    /** The host's part: the article page finished loading, which loads the footer and comments. */
    /** The current guest comments on the article through the server. */
    static void comment(String docId, String text) throws Exception {
        CommentAddRequest add = new CommentAddRequest();
        // The comment belongs to whichever guest UserManager holds at the moment of the call, so a
        // preceding guest(...) call decides the author.
        add.fillParams("1", docId, "", "", text, "3");
        // send waits for the answer and fails the test on an error, so the comment exists on the
        // server before any page is opened.
        DetailTests.send(add);
    }

    static CommentAdapter pageFinished(DetailActivity detail) {
        // Calls the client's onPageFinished by hand, with an empty URL, so the footer and comment
        // list load without rendering a page.
        detail.mWebView.getWebViewClient().onPageFinished(detail.mWebView, "");
        // The list carries header views, so its adapter is a HeaderViewListAdapter; unwrapping it
        // gives the CommentAdapter, whose position 0 is the first comment and not a header.
        return (CommentAdapter) ((HeaderViewListAdapter) detail.getCommentList().getAdapter()).getWrappedAdapter();
    }

    static void post(DetailActivity detail, String text) {
        // The jump view opens the comment box as a PopupWindow, which Robolectric records on the
        // application shadow so the latest one can be fetched.
        detail.mTvJumpCommentWindow.performClick();
        PopupWindow popup = shadowOf(MyApplication.getApp()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.comment_text)).setText(text);
        // Sending goes to the server asynchronously, so callers wait with DetailTests.until for
        // the list to grow.
        popup.getContentView().findViewById(R.id.comment_send).performClick();
    }

    static CommentsForCircleAndNews item(CommentAdapter adapter, int i) {
        return (CommentsForCircleAndNews) adapter.getItem(i);
    }

    /**
     * Runs before every test, so each detail page opens with the overlay off.
     */
    @Before
    public void noDanmaku() {
        PreferenceUtils.setDanmuEnabled(false); // the overlay replays comments without end
    }

    @Test
    public void commentsArePostedListedLikedAndOnlyOwnOnesDeleted() throws Exception {
        // Another device's guest writes the first comment, so it belongs to someone other than the
        // reader signed in below.
        DetailTests.guest("another-phone");
        comment("a1013", "someone else's");

        DetailTests.guest();
        DetailActivity detail = DetailActivityTest.open("a1013");
        CommentAdapter adapter = pageFinished(detail);
        // Waiting for the seeded row makes sure the first load finished before the reader posts.
        DetailTests.until(() -> adapter.getCount() == 1);
        post(detail, "my comment");
        // The new comment is added above the other one at index 0.
        DetailTests.until(() -> adapter.getCount() == 2);
        assertEquals("my comment", item(adapter, 0).getContent());

        // A second opening of the same article checks that the posted comment comes back from the
        // server, not only from the first screen's list.
        DetailActivity again = DetailActivityTest.open("a1013");
        CommentAdapter listed = pageFinished(again);
        DetailTests.until(() -> listed.getCount() == 2);
        assertEquals("my comment", item(listed, 0).getContent()); // newest first, kept by the server
        // Rows are inflated without a convertView, so each one shows its own delete state.
        View mine = listed.getView(0, null, again.getCommentList());
        View theirs = listed.getView(1, null, again.getCommentList());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.item_delete_text).getVisibility());
        assertEquals(View.GONE, theirs.findViewById(R.id.item_delete_text).getVisibility());

        theirs.findViewById(R.id.item_ding).performClick();
        // The like count is a string and goes from "0" to "1"; the wait ends when the server's
        // answer reached the item.
        DetailTests.until(() -> "1".equals(item(listed, 1).getGood_num()));
        assertEquals(true, item(listed, 1).isHas_praised());

        mine.findViewById(R.id.item_delete_text).performClick();
        // Deleting asks for confirmation first, and only the dialog's confirm button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        DetailTests.until(() -> listed.getCount() == 1);
        assertEquals("someone else's", item(listed, 0).getContent());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnce() throws Exception {
        DetailTests.guest();
        // Twelve comments posted in order c1 to c12 fill one page of ten plus a second page of
        // two.
        for (int i = 1; i <= 12; i++) {
            comment("a1012", "c" + i);
        }
        DetailActivity detail = DetailActivityTest.open("a1012");
        CommentAdapter adapter = pageFinished(detail);
        // The first page holds ten rows, newest first, so c12 is at index 0.
        DetailTests.until(() -> adapter.getCount() == 10);
        assertEquals("c12", item(adapter, 0).getContent());

        // The detail presenter is cast to CommentPresenter to reach the scroll hooks the list
        // calls.
        CommentPresenter presenter = (CommentPresenter) detail.getDetailPresenter();
        // Header views count as list rows, so the last visible position is comments plus headers;
        // with ten comments and two headers the value passed is 12.
        int heads = detail.getListViewHeadNum();
        presenter.setCounts(0, adapter.getCount() + heads); // the last row is in view
        presenter.setDingNum(0);                            // and scrolling stopped
        // The second page adds the two oldest comments, so c1 ends at index 11.
        DetailTests.until(() -> adapter.getCount() == 12);
        assertEquals("c1", item(adapter, 11).getContent());

        // The same end-of-list signal again asks for a third page, which holds nothing.
        presenter.setCounts(0, adapter.getCount() + detail.getListViewHeadNum());
        presenter.setDingNum(0); // an empty page changes nothing
        // The wait ends once the list has no footer left; the count staying at twelve shows the
        // empty page neither repeats nor drops rows.
        DetailTests.until(() -> detail.getCommentList().getFooterViewsCount() == 0);
        assertEquals(12, adapter.getCount());
    }

    @Test
    public void aCommentWrittenAfterADismissedReplyBoxGoesOutAsAComment() throws Exception {
        DetailTests.guest();
        comment("a1014", "first");
        DetailActivity detail = DetailActivityTest.open("a1014");
        CommentAdapter adapter = pageFinished(detail);
        DetailTests.until(() -> adapter.getCount() == 1);
        // Opening the reply box for the first comment and closing it unsent sets up the case under
        // test: the next post through the comment button must not become a reply.
        adapter.getView(0, null, detail.getCommentList()).findViewById(R.id.item_reply).performClick();
        shadowOf(MyApplication.getApp()).getLatestPopupWindow().dismiss(); // the reader changes their mind

        post(detail, "second");
        // This is the popup post just used; its closing marks that the send finished.
        PopupWindow box = shadowOf(MyApplication.getApp()).getLatestPopupWindow();
        DetailTests.until("the comment box to close", () -> !box.isShowing());
        CommentListRequest list = new CommentListRequest();
        list.fillParams("a1014", "1", "", "", "0");
        // The list is read straight from the server instead of the adapter, so the assertions see
        // what was stored.
        JsonArray kept = DetailTests.<JsonObject>send(list).getAsJsonArray("list");
        assertEquals(2, kept.size());
        // Index 1 is the older comment, "first"; zero replies on it shows "second" was stored as a
        // new comment and not as a reply.
        assertEquals(0, kept.get(1).getAsJsonObject().get("replyTotalSize").getAsInt());
    }

    @Test
    public void aCommentFiveMinutesOldSaysFiveMinutesAgo() throws Exception {
        DetailTests.guest();
        comment("a1007", "five minutes ago");
        DetailActivity detail = DetailActivityTest.open("a1007");
        CommentAdapter adapter = pageFinished(detail);
        DetailTests.until(() -> adapter.getCount() == 1);
        // create_time holds milliseconds as a string; now minus 300000 ms (5 × 60 × 1000) makes
        // the comment five minutes old without waiting.
        item(adapter, 0).setCreate_time(String.valueOf(System.currentTimeMillis() - 300_000));
        // The row is rendered after the change, so its time label is computed from the new value.
        View row = adapter.getView(0, null, detail.getCommentList());
        assertEquals("5分钟前", ((TextView) row.findViewById(R.id.item_time)).getText().toString());
    }
}
