/*
 * Robolectric tests of splash branches against the stub server, sharing state through
 * PreferenceUtils: the first test lets one splash start download the ad in the background, then
 * checks that later starts show it, open home and the ad's page on a tap, and open home on skip.
 * The second test starts the splash from a WeChat link and checks that the link's item reaches
 * home as the main_invoke extra.
 */
package com.veldania.souyue.headline.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.veldania.souyue.headline.MainActivity;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.admoudle.SplashManager;
import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.commonlist.model.listmodel.BaseInvoke;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** S2 and the other splash branches: the server's ad is cached, then shown with skip and tap; a WeChat link opens its item. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void adCachedThenShownSkipAndTap() throws Exception {
        StubServer.ensureStarted();
        Wait.freshGuest();
        Wait.settle(1500); // an earlier start's ad load may still be running: let it land, then clear what it wrote
        SplashManager.clearPrefs(); // no ad cached yet
        PreferenceUtils.remove("splash_id");
        // Only setup is run; the activity is not kept, since what matters is the ad settings its
        // background load writes.
        Robolectric.buildActivity(SplashActivity.class).setup(); // this start loads the ad in the background
        // splash_id is the last of the ad's settings that the download's completion writes
        DetailTests.until(() -> !PreferenceUtils.getString("splash_id", "").isEmpty());
        // The image for the stored url must now be in SplashManager's file cache, or the next
        // start has no ad to show.
        assertNotNull(SplashManager.getInstance().getCacheFile(PreferenceUtils.getString("last_splash_image_url", "")));

        // This second start finds the cached ad, so the skip button is shown.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_splash_skipe).getVisibility());
        splash.findViewById(R.id.splash_ad_image).performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only create is run: creating home with the tap's intent is enough for it to start the
        // ad's web page at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).create().get();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), web.getComponent().getClassName());
        // The ad's link travels through the home intent and arrives as the web screen's url extra.
        assertEquals("https://example.org/autumn-fair", web.getStringExtra("WebSrcViewActivity_EXTRA_URL"));

        // A third start shows the cached ad again; the skip button goes straight to home.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_splash_skipe).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatLinkOpensItsItemThroughHome() {
        StubServer.ensureStarted();
        Wait.freshGuest();
        PreferenceUtils.init();
        // Both values are stored before the start so the guide check reads them; SplashVersionTest
        // shows an empty store leads to the guide branch instead.
        PreferenceUtils.putString("version_name", "1.0");
        PreferenceUtils.putString("showGuide_new_502", "1.0");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setData(Uri.parse("YOUR_WECHAT_APP_ID://wx?invokeType=10&docId=a1020&docType=1&srpId=srp_home&keyword=x"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // The same 2100 ms as splashToMain in StartPathTest lets the splash's delayed start of
        // home fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The BaseInvoke rebuilt from the query rides on the home intent, with docId a1020 and
        // type 10 from the link.
        BaseInvoke invoke = (BaseInvoke) home.getSerializableExtra("main_invoke");
        assertEquals("a1020", invoke.getDocId());
        assertEquals(10, invoke.getType());
    }
}
