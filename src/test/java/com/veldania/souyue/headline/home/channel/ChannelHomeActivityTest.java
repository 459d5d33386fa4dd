/*
 * Opens a keyword's channel page from an intent carrying the keyword and source, waits for its
 * title menu and toggles the subscription twice. Each toggle is checked on the menu label and on
 * the stored user channels, so the page and ChannelManager must agree after both subscribe and
 * cancel.
 */
package com.veldania.souyue.headline.home.channel;

import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.Wait;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.veldania.souyue.headline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** H6: a keyword's channel page: its list, subscribe and cancel from the title menu. */
@RunWith(RobolectricTestRunner.class)
public class ChannelHomeActivityTest {

    @Test
    public void listThenSubscribeAndCancel() throws Exception {
        StubServer.ensureStarted();
        Wait.freshGuest();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelHomeActivity.class)
                .putExtra("EXTRA_KEYWORD", "美食").putExtra("EXTRA_SOURCE", "subscribe");
        ChannelHomeActivity activity = Robolectric.buildActivity(ChannelHomeActivity.class, intent).setup().get();
        // Menu labels are read from string resources, so the checks follow the app's own text.
        String sub = activity.getString(R.string.channel_title_menu_sub);
        String unsub = activity.getString(R.string.channel_title_menu_unsub);
        // Polls until the menu shows the subscribe label, meaning the page has loaded its state
        // for the keyword.
        DetailTests.until(() -> sub.equals(activity.getTitleMenu().getText().toString()));
        assertEquals("美食", activity.getTitleView().getText().toString());

        activity.getTitleMenu().performClick();
        // Subscribing is asynchronous: the test waits until the label turns to cancel and 美食 is in
        // the user channels.
        DetailTests.until(() -> unsub.equals(activity.getTitleMenu().getText().toString()) && ChannelActivityTest.userChannels().contains("美食"));
        activity.getTitleMenu().performClick();
        // The second click cancels: the label goes back and 美食 leaves the user channels.
        DetailTests.until(() -> sub.equals(activity.getTitleMenu().getText().toString()) && !ChannelActivityTest.userChannels().contains("美食"));
    }
}
