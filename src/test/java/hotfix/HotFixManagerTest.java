/*
 * Checks the bookkeeping that PluginPrefs keeps in the pushplusplus preferences. The plugin
 * records under PUSH_INFO_KEY must be dropped exactly once when HotFixManager's init sees a new
 * app version. The PUSH_CHECKUPDATE stamp decides when shouldCheckUpdate answers true, and it
 * writes a fresh numeric stamp whenever it does.
 */
package hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.souyue.headline.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import plugin.push.PluginPrefs;

@RunWith(RobolectricTestRunner.class)
public class HotFixManagerTest {

    @Test
    public void aNewAppVersionDropsThePluginRecordsOnlyOnce() throws Exception {
        Context app = MyApplication.getApp();
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        SharedPreferences prefs = app.getSharedPreferences("pushplusplus", Context.MODE_PRIVATE);
        // A saved version one below the installed one makes init treat this run as a new app
        // version.
        PluginPrefs.saveVersion(versionCode - 1);
        prefs.edit().putStringSet("PUSH_INFO_KEY", Collections.singleton("{\"pushName\":\"p\",\"pushVersion\":3}")).commit();

        HotFixManager.getInstance().init(app);
        // Once the record for p at version 3 is dropped, needsUpdate must report true, and the
        // saved version must be the current one.
        assertTrue(PluginPrefs.needsUpdate(app, "p", 0, 3));
        assertEquals(versionCode, PluginPrefs.getVersion());

        // The same record is written again; this time the saved version matches, so init must keep
        // it and needsUpdate must report false.
        prefs.edit().putStringSet("PUSH_INFO_KEY", Collections.singleton("{\"pushName\":\"p\",\"pushVersion\":3}")).commit();
        HotFixManager.getInstance().init(app);
        assertEquals(false, PluginPrefs.needsUpdate(app, "p", 0, 3));
    }

    @Test
    public void theUpdateCheckWaitsUntilItsIntervalHasPassedSinceTheLastStamp() {
        Context app = MyApplication.getApp();
        SharedPreferences prefs = app.getSharedPreferences("pushplusplus", Context.MODE_PRIVATE);
        prefs.edit().remove("PUSH_CHECKUPDATE").commit();
        // With no stamp present the check is due, and a numeric stamp is written.
        assertTrue(PluginPrefs.shouldCheckUpdate(app, 0));
        assertTrue(prefs.getString("PUSH_CHECKUPDATE", "").matches("\\d+"));

        // With interval 0, a stamp one minute ahead of now must hold the check back, while one a
        // minute behind lets it through.
        prefs.edit().putString("PUSH_CHECKUPDATE", String.valueOf(System.currentTimeMillis() + 60000)).commit();
        assertFalse(PluginPrefs.shouldCheckUpdate(app, 0));
        prefs.edit().putString("PUSH_CHECKUPDATE", String.valueOf(System.currentTimeMillis() - 60000)).commit();
        assertTrue(PluginPrefs.shouldCheckUpdate(app, 0));
        // A stamp that is not a number counts as due and is replaced with a numeric one.
        prefs.edit().putString("PUSH_CHECKUPDATE", "not a time").commit();
        assertTrue(PluginPrefs.shouldCheckUpdate(app, 0));
        assertTrue(prefs.getString("PUSH_CHECKUPDATE", "").matches("\\d+"));
    }
}
