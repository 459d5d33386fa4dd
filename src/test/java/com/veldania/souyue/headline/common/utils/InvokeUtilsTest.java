/*
 * Robolectric tests of InvokeUtils.invoke: a BaseInvoke of each invoke type must return true and
 * start the matching screen with the extras that screen reads, while an invoke lacking what its
 * type needs must return false and start nothing. Started intents are read from the activity's
 * shadow queue, one per call.
 */
package com.veldania.souyue.headline.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldania.souyue.headline.common.view.WebSrcViewActivity;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.detail.DetailActivity;
import com.veldania.souyue.headline.detail.video.view.VideoDetailActivity;
import com.veldania.souyue.headline.gallerynews.GalleryNewsActivity;
import com.veldania.souyue.headline.gallerynews.moudle.GalleryNewsHomeBean;
import com.veldania.souyue.headline.home.channel.ChannelHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvokeUtilsTest {

    /**
     * A fresh activity per test instance, so the started-intent queue starts empty in each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Fills every field any type needs, so one helper serves all types; it asserts invoke returned
     * true and returns the intent that call started.
     */
    private Intent open(int type, String docId, String url) {
        BaseInvoke invoke = new BaseInvoke();
        invoke.setType(type);
        invoke.setDocId(docId);
        invoke.setDocType(1);
        invoke.setKeyword("k");
        invoke.setUrl(url);
        invoke.setClickedFrom("home_list");
        invoke.setFalg(0, true);
        assertTrue(InvokeUtils.invoke(activity, invoke));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTypeOpensItsScreen() {
        Intent detail = open(InvokeUtils.INVOKE_DETAIL, "a1", null);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("docId"));
        // The int docType set as 1 reaches the detail screen as the string "1".
        assertEquals("1", detail.getStringExtra("docType"));
        assertTrue(detail.getBooleanExtra("isSkipComment", false));

        Intent gallery = open(InvokeUtils.INVOKE_GALLERY_NEWS, "g1", null);
        assertEquals(GalleryNewsActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery screen gets a serializable GalleryNewsHomeBean rather than a plain docId
        // string.
        assertEquals("g1", ((GalleryNewsHomeBean) gallery.getSerializableExtra("item")).getDocId());

        // A channel needs no docId; the keyword "k" set by open is what arrives as EXTRA_KEYWORD.
        Intent channel = open(InvokeUtils.INVOKE_CHANNEL, null, null);
        assertEquals(ChannelHomeActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("k", channel.getStringExtra("EXTRA_KEYWORD"));

        Intent web = open(InvokeUtils.INVOKE_WEB, null, "http://x/");
        assertEquals(WebSrcViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://x/", web.getStringExtra("WebSrcViewActivity_EXTRA_URL"));

        // a special with a page opens the page, video opens the video page
        assertEquals(WebSrcViewActivity.class.getName(), open(InvokeUtils.INVOKE_SPECIAL, "s1", "http://s/").getComponent().getClassName());
        assertEquals(VideoDetailActivity.class.getName(), open(InvokeUtils.INVOKE_VIDEO, "v1", null).getComponent().getClassName());
    }

    @Test
    public void nothingToOpenStartsNothing() {
        // Only the type is set, so the web invoke has no url to open.
        BaseInvoke invoke = new BaseInvoke();
        invoke.setType(InvokeUtils.INVOKE_WEB);
        assertFalse(InvokeUtils.invoke(activity, invoke));
        // With nothing started the shadow's queue is empty and getNextStartedActivity gives null.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
