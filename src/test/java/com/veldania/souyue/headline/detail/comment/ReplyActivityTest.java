/*
 * Tests the reply screen of one comment. A guest posts a comment and one reply through the server,
 * then ReplyActivity is opened through its invoke helper from a plain host activity. The test
 * lists the replies, adds one through the reply popup, likes the comment and deletes one of the
 * guest's replies. The comment placed in MemoryCache is shared with the screen, so its reply and
 * like counts are checked on that same object after the screen updates it.
 */
package com.veldania.souyue.headline.detail.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.manager.config.MemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.login.ReplyAddRequest;

@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest {

    @Test
    public void repliesAreListedAddedLikedAndOwnOnesDeleted() throws Exception {
        DetailTests.guest();
        CommentAddRequest add = new CommentAddRequest();
        add.fillParams("1", "a1020", "", "", "first", "3");
        // The add request answers with a JsonObject of the new comment; Gson maps it to the class
        // the lists use, which gives its comment_id for the reply.
        CommentsForCircleAndNews comment = new Gson().fromJson((JsonObject) DetailTests.send(add), CommentsForCircleAndNews.class);
        ReplyAddRequest reply = new ReplyAddRequest();
        // The reply is added before the screen opens, so the list starts with one row.
        reply.addReply("1", "a1020", "a reply", "" + comment.getComment_id());
        DetailTests.send(reply);
        // the comment list hands the comment over as CommentAdapter does before opening the screen
        MemoryCache.getInstance().put("COMMENT_UPDATE", comment);
        android.app.Activity list = Robolectric.setupActivity(android.app.Activity.class);
        // invoke only starts an intent from the host; Robolectric records it, and the next line
        // builds the activity from that intent.
        ReplyActivity.invoke(list, "a1020", "1", "", "", "" + comment.getComment_id(),
                comment.getNickname(), comment.getImage_url(), false);
        ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        DetailTests.until(() -> activity.getAdapter().getCount() == 1);
        assertEquals(1, activity.getAdapter().getCount());

        activity.item_reply.performClick();
        PopupWindow popup = shadowOf(MyApplication.getApp()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.comment_text)).setText("my answer");
        popup.getContentView().findViewById(R.id.comment_send).performClick();
        // The sent reply makes two rows, and getReplyNum follows to 2.
        DetailTests.until(() -> activity.getAdapter().getCount() == 2);
        assertEquals(2, activity.getReplyNum());
        assertEquals(1, comment.getReplyTotalSize()); // the cached comment (0 before) counts the new reply

        activity.item_ding.performClick();
        // The like goes to the server first, so the test waits on the screen's count before
        // checking the shared comment.
        DetailTests.until(() -> activity.getDingNum() == 1);
        assertEquals("1", comment.getGood_num()); // counted, not "0"+"1"

        // Both replies were posted by this guest, so row 0 offers the delete control.
        View row = activity.getAdapter().getView(0, null, activity.reply_list);
        View delete = row.findViewById(R.id.reply_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        DetailTests.until(() -> activity.getAdapter().getCount() == 1);
        assertEquals(1, activity.getReplyNum());
        // Deleting a reply must leave the screen open with one row.
        assertFalse(activity.isFinishing());
    }
}
