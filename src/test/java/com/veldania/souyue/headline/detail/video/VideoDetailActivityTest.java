/*
 * Checks that a video row on the home list opens the video detail page, which then shows the title
 * from the server and the comments, and starts playing. Another device's guest posts a comment
 * first and then this device's guest is signed back in, so the comment shown is someone else's.
 * The row is built by hand as a BaseInvoke and passed to InvokeUtils.invoke, and the intent it
 * started is used to build the activity.
 */
package com.veldania.souyue.headline.detail.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.InvokeUtils;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.commonlist.view.VideoPlayerManager;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.detail.comment.CommentAddRequest;
import com.veldania.souyue.headline.detail.comment.CommentsForCircleAndNews;
import com.veldania.souyue.headline.detail.video.view.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Test
    public void aVideoRowOpensTheVideoPageWithItsTitleAndComments() throws Exception {
        PreferenceUtils.setDanmuEnabled(false); // the overlay replays comments without end
        DetailTests.guest("another-phone");
        CommentAddRequest other = new CommentAddRequest();
        // The same docType, 7, is set on the row below, so the comment and the page refer to one
        // document.
        other.fillParams("7", "v1015", "", "", "修得真好", "3");
        DetailTests.send(other);
        DetailTests.guest();

        Activity home = Robolectric.setupActivity(Activity.class);
        BaseInvoke row = new BaseInvoke();
        row.setType(InvokeUtils.INVOKE_VIDEO);
        row.setDocId("v1015");
        row.setDocType(7);
        row.setUrl("video/v1015.mp4");
        InvokeUtils.invoke(home, row);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The started intent must target VideoDetailActivity; any other target fails here before
        // the activity is built.
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        TextView title = (TextView) video.findViewById(R.id.tv_video_title);
        // The player is taken from VideoPlayerManager for this activity, so isPlaying reflects the
        // page's own playback.
        IjkMediaPlayer player = VideoPlayerManager.getInstance(video).player;
        // Title, comments and playback finish separately, so one wait covers all three before the
        // assertions.
        DetailTests.until(() -> title.length() > 0 && video.getCommentList().getAdapter().getCount() > 0 && player.isPlaying());
        assertTrue(player.isPlaying());
        assertEquals("老电影修复：一帧一帧找回色彩", title.getText().toString());
        assertEquals("修得真好", ((CommentsForCircleAndNews) video.getCommentList().getAdapter().getItem(0)).getContent());
    }
}
