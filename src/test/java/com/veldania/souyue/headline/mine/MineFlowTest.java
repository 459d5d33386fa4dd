/*
 * Drives the profile screens under Robolectric against the stub server, mixing UI clicks with
 * direct HTTP calls and the shared register helper. Each test starts from DetailTests.guest, and
 * most then sign up a fresh phone number through AccountFlowTest.register, which leaves that user
 * logged in. The favourites test seeds the server through MineJobsTest.post before opening the
 * list, so the screen has to show what the server already holds. The settings tests cover logout
 * through the confirm dialog and the cache row's size and clearing.
 */
package com.veldania.souyue.headline.mine;

import static com.veldania.souyue.headline.detail.DetailTests.until;
import static com.veldania.souyue.headline.mine.register.AccountFlowTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.db.DBAdapter;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.mine.collect.CollectActivity;
import com.veldania.souyue.headline.mine.register.AccountFlowTest;
import com.veldania.souyue.headline.mine.register.LoginActivity;
import com.veldania.souyue.headline.mine.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;


/** The mine hub, the favourites list and logging out, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MineFlowTest {

    /**
     * Runs before every test so each one starts from the same state that DetailTests.guest sets
     * up, however the previous test left the user.
     */
    @Before
    public void guest() throws Exception {
        DetailTests.guest();
    }

    @Test
    public void hubShowsTheLoginEntryThenTheUser() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The hub fills its views after setup, so the lookup is repeated through until before the
        // name view is used.
        until(() -> mine.findViewById(R.id.user_loginId) != null);
        TextView name = mine.findViewById(R.id.user_loginId);
        assertEquals(mine.getString(R.string.immediately_login), name.getText().toString());
        name.performClick();
        // The click must start the login screen, and the test checks the class name of the intent
        // Robolectric recorded.
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        String phone = AccountFlowTest.newPhone();
        register(phone, "secret12");
        // The same TextView reference is checked again after registering, so the hub has to update
        // the view it already shows, without being rebuilt, once the user changes.
        assertEquals(phone, name.getText().toString());
    }

    @Test
    public void favouritesListShowsTheServersPage() throws Exception {
        register(AccountFlowTest.newPhone(), "secret12");
        String token = UserManager.getInstance().getToken();
        // Every document in the stub server's news data is favourited, so the expected count is
        // read from the same file the server serves.
        JsonElement news = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/news.json")), StandardCharsets.UTF_8));
        int n = 0;
        for (JsonElement doc : news.getAsJsonArray()) {
            // The favourites are added over HTTP with the new user's token, not through the UI,
            // and n counts one per docId sent.
            MineJobsTest.post("favorite/favorite.add.groovy", "token=" + token + "&docId=" + doc.getAsJsonObject().get("docId").getAsString());
            n++;
        }
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // The list loads asynchronously, so the test waits until something arrives before
        // comparing.
        until(() -> collect.getAdapter().getItems().size() > 0);
        // The account was just registered, so it has no earlier favourites, and the page must hold
        // exactly the n documents posted above.
        assertEquals(n, collect.getAdapter().getItems().size());
    }

    @Test
    public void settingsLogOut() throws Exception {
        register(AccountFlowTest.newPhone(), "secret12");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = settings.findViewById(R.id.ll_logout);
        // The logout row must be visible for a logged-in user before it is clicked.
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logging out goes through a confirm dialog, and only the confirm button's click ends the
        // session.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsLogOutWhenNoGuestWasStoredLeavesAGuest() throws Exception {
        DBAdapter.instance().getUserDao().deleteAllUser(); // a first start: no guest stored yet
        register(AccountFlowTest.newPhone(), "secret12");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        // Even with the user table emptied, logging out must still leave a user whose type is
        // UserManager.USER_GUEST, not a missing user.
        assertEquals(UserManager.USER_GUEST, UserManager.getInstance().getUser().getUserType());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsShowTheCacheSizeAndClearIt() throws Exception {
        // A 4096-byte file in the app's cache directory gives the cache row a size that cannot
        // read as zero.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.bin");
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.setting_listview);
        // Row 5 of the settings list is the cache row. A fresh getView call renders its current
        // text.
        TextView size = list.getAdapter().getView(5, null, list).findViewById(R.id.tv_set_details);
        // The size must look like digits and dots followed by " KB", for example "4.0 KB", and
        // must not be "0 KB". The failure message is the text that was shown.
        assertTrue(size.getText().toString(), size.getText().toString().matches("[0-9.]+ KB") && !"0 KB".equals(size.getText().toString()));

        shadowOf(list).performItemClick(5);
        // Advancing the main looper by one second lets the clearing work and its toast run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(cached.exists());
        // The row is rendered again, because the view fetched earlier still holds the old text.
        size = list.getAdapter().getView(5, null, list).findViewById(R.id.tv_set_details);
        assertEquals(settings.getString(R.string.pref_clear_show), size.getText().toString());
        TextView done = (TextView) ShadowToast.getLatestToast().getView(); // the done icon above the text
        assertEquals(settings.getString(R.string.pref_clear_succ), done.getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable (the order is left, top, right,
        // bottom), so the toast must carry an icon above its text.
        assertNotNull(done.getCompoundDrawables()[1]);
    }
}
