/*
 * Opens settings, taps the row at position 7 of the settings list and checks what the user is told
 * for a newer version, the same version, a failed download and a successful download. Some tests
 * change the stub server's update entry in place through reflection and restore it in a finally
 * block, so later tests see the unchanged entry.
 */
package com.veldania.souyue.headline.manager.appmanager.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.Wait;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.mine.setting.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import stubserver.StubServer;

/** Settings' "check for update" row asks the server for the newest version (Updater) and tells the user. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void server() {
        // One server start serves every test in the class.
        StubServer.ensureStarted();
    }

    /** The server's update entry (site.json "update"). */
    private static JsonObject served() throws ReflectiveOperationException {
        // Follows the static field "shared" to the running StubServer, then its "store" and the
        // store's "site" object; the returned JSON object is the one the server holds, so changes
        // to it alter what it serves next.
        Field shared = StubServer.class.getDeclaredField("shared");
        shared.setAccessible(true);
        Object server = shared.get(null);
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object st = store.get(server);
        Field site = st.getClass().getDeclaredField("site");
        site.setAccessible(true);
        return ((JsonObject) site.get(st)).getAsJsonObject("update");
    }

    private static void checkFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.setting_listview);
        // Position 7 is the row this test class uses for the update check.
        shadowOf(list).performItemClick(7);
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        checkFromSettings();
        // The offer arrives after a server round trip, so the test polls for the latest alert
        // dialog.
        DetailTests.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no update offered", offer);
        assertEquals("New version 2.3.0", shadowOf(offer).getTitle().toString());
        assertEquals("修复若干问题，阅读更流畅", shadowOf(offer).getMessage().toString());
    }

    @Test
    public void sameVersionOnlyToldNoUpdate() throws Exception {
        JsonObject update = served();
        String version = update.get("version").getAsString();
        // The served version is set to the app's own version name, so the check finds nothing
        // newer.
        update.addProperty("version", AppManager.getInstance().getAppVersionName());
        try {
            checkFromSettings();
            DetailTests.until(() -> ShadowToast.getLatestToast() != null);
            assertEquals("已经是最新版本，无需更新", ShadowToast.getTextOfLatestToast());
            // With no newer version, only the toast appears and no dialog is opened.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            update.addProperty("version", version);
        }
    }

    @Test
    public void aFailedDownloadTellsTheUser() throws Exception {
        JsonObject update = served();
        String url = update.get("url").getAsString();
        // Prefixing the served URL with "missing/" makes the download fail while the offer itself
        // still appears.
        update.addProperty("url", "missing/" + url);
        try {
            checkFromSettings();
            DetailTests.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // The positive button accepts the offer and starts the download.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String failed = RuntimeEnvironment.getApplication().getString(R.string.update_download_fail);
            // Download failure is reported asynchronously, so the test polls for the toast with
            // the update_download_fail text.
            DetailTests.until(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
        } finally {
            update.addProperty("url", url);
        }
    }

    @Test
    public void updateDownloadsThePackageAndOpensTheInstallerOnce() throws Exception {
        byte[] served;
        // The package is fetched directly from the stub first, so its size can be compared with
        // what the download stored.
        try (InputStream in = new URL(StubServer.ensureStarted() + "apk/headline-2.3.0.apk").openStream()) {
            served = in.readAllBytes();
        }
        checkFromSettings();
        DetailTests.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the polling lambda store the intent it found.
        Intent[] install = new Intent[1];
        DetailTests.until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("download did not finish", install[0]);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer intent carries the package's MIME type, a content URI and the read-grant
        // flag.
        assertEquals("content", install[0].getData().getScheme()); // the installer reads it through the app
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream apk = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install[0].getData())) {
            // Reading the URI through the content resolver must give as many bytes as the stub
            // served.
            assertEquals(served.length, apk.readAllBytes().length);
        }
        // Lets half a second of main-looper work run, then checks that the installer was started
        // only once.
        Wait.settle(500);
        assertNull("the installer was started again", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
