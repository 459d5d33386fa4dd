/*
 * Opens the gallery comment screen as a guest, posts a comment through the comment popup and
 * checks that it shows in the list. It then opens a second screen for the same gallery and checks
 * that the comment is loaded from the server. Each screen is built from the intent that
 * GalleryNewsCommentActivity.invoke started on a plain host activity, taken back with
 * getNextStartedActivity.
 */
package com.veldania.souyue.headline.gallerynews.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.detail.comment.CommentsForCircleAndNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GalleryNewsCommentActivityTest {

    @Test
    public void galleryCommentsAreListedAndPosted() throws Exception {
        DetailTests.guest();
        Activity gallery = Robolectric.setupActivity(Activity.class);
        // The host activity only receives the start intent, and the next line turns that intent
        // into a running screen; the first call passes true, and the popup that opens later is
        // expected from it.
        GalleryNewsCommentActivity.invoke(gallery, true, "3", "g1008", "", "");
        GalleryNewsCommentActivity screen = Robolectric.buildActivity(GalleryNewsCommentActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Polls until the loading layout is gone, so the empty-state check below runs after the
        // first load has answered.
        DetailTests.until(() -> screen.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.have_no_comment).getVisibility());

        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // autocomment opens the box
        // The popup is taken from the application's shadow because the screen opens it on its own
        // and the test holds no reference to it.
        PopupWindow popup = shadowOf(MyApplication.getApp()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.comment_text)).setText("nice pictures");
        popup.getContentView().findViewById(R.id.comment_send).performClick();
        // Posting is asynchronous, so the test polls until the adapter holds exactly one row, the
        // new comment.
        DetailTests.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("nice pictures", ((CommentsForCircleAndNews) list.getAdapter().getItem(0)).getContent());

        // a new screen lists it from the server
        GalleryNewsCommentActivity.invoke(gallery, false, "3", "g1008", "", "");
        GalleryNewsCommentActivity again = Robolectric.buildActivity(GalleryNewsCommentActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        ListView list2 = (ListView) again.findViewById(R.id.listView);
        // The second screen may not have set an adapter yet when polling starts, hence the null
        // check before the count.
        DetailTests.until(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 1);
        assertEquals("nice pictures", ((CommentsForCircleAndNews) list2.getAdapter().getItem(0)).getContent());
    }
}
