package com.veldania.souyue.headline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.veldania.souyue.headline.common.utils.PreferenceUtils;
import com.veldania.souyue.headline.common.view.SplashActivity;

import com.veldania.souyue.headline.home.Wait;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubserver.StubServer;

/** The splash takes the guide branch on a new install or a lower installed version, else the ad branch. */
@RunWith(RobolectricTestRunner.class)
public class SplashVersionTest {

    /** True when the splash took the ad branch (its image reacts to taps), false for the guide branch. */
    private static boolean adBranch(String storedVersion, String serverFlag) {
        PreferenceUtils.init();
        PreferenceUtils.putString("version_name", storedVersion);
        PreferenceUtils.putString("showGuide_new_502", serverFlag);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return splash.findViewById(R.id.splash_ad_image).hasOnClickListeners();
    }

    @Test
    public void splashVersionCompare() {
        StubServer.ensureStarted();
        Wait.freshGuest();
        // installed version is the manifest's 1.0
        assertTrue("installed is higher", adBranch("0.9.9", "x"));
        assertFalse("installed is lower: guide", adBranch("1.1", "x"));
        assertTrue("lower, but the server flag skips the guide", adBranch("1.1", "souyue5.0"));
        assertFalse("nothing stored: new install", adBranch("", ""));
    }
}
