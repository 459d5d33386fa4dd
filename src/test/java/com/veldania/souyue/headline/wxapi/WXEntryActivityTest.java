/*
 * Builds WXEntryActivity from a callback intent carrying WeChat's error code, then checks what it
 * broadcasts and what it keeps. Before each build, answer stores a share state in WxState and a
 * share link in ShareStatistics. The activity is then expected to broadcast
 * com.veldania.headline.wx.share with a status and a type, clear the stored link on success but
 * keep it on cancel, and finish itself. With state 3 and error code -2, no broadcast may be sent.
 */
package com.veldania.souyue.headline.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zs.sharelibrary.ShareStatistics;
import com.zs.sharelibrary.platform.WxState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** WeChat's answer to a share (built by the stand-in from the callback intent's extras) reaches the app as a share result. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat answers the share the app asked for (state as WeChatShare sets it) with that error code. */
    private static WXEntryActivity answer(int state, int errCode) {
        // The state is stored before the activity is built, because the results checked below
        // depend on it.
        WxState.setWxState(RuntimeEnvironment.getApplication(), state);
        ShareStatistics.getInstance(RuntimeEnvironment.getApplication()).put("shareurl", "http://m.news.example/a1");
        Intent callback = new Intent().putExtra(WXAPIFactory.EXTRA_ERRCODE, errCode).putExtra(WXAPIFactory.EXTRA_ERRSTR, "");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        // Idling the main looper lets any broadcast the activity posts be recorded before
        // shareResult reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    private static Intent shareResult() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The share result is expected to be the newest broadcast.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.veldania.headline.wx.share", last.getAction());
        return last;
    }

    @Test
    public void sharedToFriendIsReportedAsSuccess() {
        // State 2 with error code 0 must give status 1, type CALL_BACK and an emptied shareurl.
        WXEntryActivity entry = answer(2, 0);
        Intent result = shareResult();
        assertEquals(1, result.getIntExtra("share_status", -1));
        assertEquals(WXEntryActivity.CALL_BACK, result.getStringExtra("com.veldania.headline.wx.share.type"));
        assertEquals("", ShareStatistics.getInstance(entry).getString("shareurl", ""));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledMomentsShareIsReportedAsCancelAndKeepsTheLink() {
        // State 1 with error code -2 must give status 2 and type CALL_BACKF, and the stored link
        // must stay.
        WXEntryActivity entry = answer(1, -2);
        Intent result = shareResult();
        assertEquals(2, result.getIntExtra("share_status", -1));
        assertEquals(WXEntryActivity.CALL_BACKF, result.getStringExtra("com.veldania.headline.wx.share.type"));
        assertEquals("http://m.news.example/a1", ShareStatistics.getInstance(entry).getString("shareurl", ""));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledLoginSendsNoShareResult() {
        // Comparing the broadcast count before and after shows that this callback sends none,
        // whatever was sent earlier.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        WxState.setWxState(RuntimeEnvironment.getApplication(), 3);
        // This callback carries an auth code extra instead of an error string.
        Intent callback = new Intent().putExtra(WXAPIFactory.EXTRA_ERRCODE, -2).putExtra(WXAPIFactory.EXTRA_AUTH_CODE, "");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        assertTrue(entry.isFinishing());
    }
}
