/*
 * Exercises the profile jobs (own comments and their replies, push history, feedback, avatar
 * upload and nickname change) with Robolectric screens against the stub server running in the same
 * JVM. Server state is seeded through post, which sends form-encoded requests and requires a
 * head.status of 200. Results are checked afterwards by reading the stub server's private fields
 * through reflection: store reaches the shared server's store, and serverUser finds the logged-in
 * user's record in it by token. That store outlives a single test, so the checks read the newest
 * entry or the current token's record.
 */
package com.veldania.souyue.headline.mine;

import static com.veldania.souyue.headline.detail.DetailTests.until;
import static com.veldania.souyue.headline.mine.register.AccountFlowTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.home.Wait;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.mine.comment.CommentActivity;
import com.veldania.souyue.headline.mine.message.SmsActivity;
import com.veldania.souyue.headline.mine.push.PushResultActivity;
import com.veldania.souyue.headline.mine.register.AccountFlowTest;
import com.veldania.souyue.headline.mine.setting.FeedbackActivity;
import com.veldania.souyue.headline.mine.setting.ModificaUserNameActivity;
import com.veldania.souyue.headline.mine.setting.UserInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** My comments, comment messages, push history, feedback, avatar and nickname against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Runs before every test, so each one starts from the state DetailTests.guest leaves. Tests
     * that need an account register their own.
     */
    @Before
    public void guest() throws Exception {
        DetailTests.guest();
    }

    @Test
    public void myCommentsAndTheRepliesToThem() throws Exception {
        String token = UserManager.getInstance().getToken();
        String docId = firstDocId();
        // The comment is posted under the current token. Its server id comes from body.comment_id
        // and is used as the reply target below. The form decoding turns "my+own+words" into "my
        // own words", the text the list must show.
        long id = post("comment/comment.add.groovy", "token=" + token + "&docId=" + docId + "&content=my+own+words")
                .getAsJsonObject("body").get("comment_id").getAsLong();
        // A second token, from an imei made unique with nanoTime, lets a different user reply, so
        // a reply message is created for the first user.
        String other = post("user/token.groovy", "imei=other" + System.nanoTime()).getAsJsonObject("body").get("token").getAsString();
        post("comment/comment.reply.add.groovy", "token=" + other + "&commentId=" + id + "&content=a+reply+to+you");

        CommentActivity mine = Robolectric.buildActivity(CommentActivity.class).setup().get();
        until(() -> mine.getCommentAdapter().getCount() > 0);
        // Row 1 of the comment list must show the text posted above, read from the tv_myComment
        // view of that row.
        assertEquals("my own words", rowText(mine, R.id.comment_listview, 1));

        SmsActivity sms = Robolectric.buildActivity(SmsActivity.class).setup().get();
        until(() -> sms.getMessageAdapter().getCount() > 0);
        // The reply arrives as the first row of the message list, read through the same
        // tv_myComment view id.
        assertEquals("a reply to you", rowText(sms, R.id.sms_listview, 0));
    }

    @Test
    public void pushHistoryListsThePushedItems() throws Exception {
        PushResultActivity push = Robolectric.buildActivity(PushResultActivity.class).setup().get();
        until(() -> push.getAdapter().getItems().size() > 0);
        Wait.settle(300); // a second load, if any, lands too
        // After the settle, the history must hold exactly three items.
        assertEquals(3, push.getAdapter().getItems().size());
    }

    @Test
    public void feedbackIsSentAndKept() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_suggest)).setText("the font is too small");
        ((EditText) feedback.findViewById(R.id.et_contact_ways)).setText("me@example.com");
        // The titlebar menu button submits the feedback. The screen finishes once the server has
        // answered.
        feedback.findViewById(R.id.titlebar_menu).performClick();
        until(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Feedback from earlier tests stays in the server's list, so only the last entry is
        // checked.
        List<?> kept = (List<?>) field(store(), "feedback");
        // The server stores the suggestion and the contact text joined with no separator between
        // them.
        assertEquals("the font is too smallme@example.com",
                ((JsonObject) kept.get(kept.size() - 1)).get("content").getAsString());
    }

    @Test
    public void avatarFromTheAlbumIsUploaded() throws Exception {
        register(AccountFlowTest.newPhone(), "secret12");
        // The camera and storage permissions are granted up front, so the avatar picker does not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        UserInformationActivity info = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        info.findViewById(R.id.user_head).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the picker dialog opens the album. The next assertion checks that it started
        // an ACTION_PICK intent for a result.
        shadowOf(pick).clickOnItem(1);
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());

        File picked = new File(info.getCacheDir(), "picked.jpg");
        writeImage(picked);
        // A real JPEG is handed back as the picked image. The activity must then start a crop step
        // that names its output file in MediaStore.EXTRA_OUTPUT.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        File cropped = new File(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        // The crop output's directory may not exist yet, so it is created before the test writes
        // the cropped JPEG where the activity expects it.
        cropped.getParentFile().mkdirs();
        writeImage(cropped);
        // Returning RESULT_OK from the crop step sets off the upload. The test then waits for the
        // upload's toast.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = UserManager.getInstance().getUser().getImage();
        // The image address the client stored must equal the image field of the server's record
        // for the same token.
        assertEquals(url, field(serverUser(), "image"));
        HttpURLConnection saved = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, saved.getResponseCode()); // the saved address serves the uploaded JPEG
        InputStream jpeg = saved.getInputStream();
        // A JPEG stream begins with the bytes FF D8. Formatting the first two bytes read as hex
        // must give "ffd8", which proves the address serves the uploaded file.
        assertEquals("ffd8", String.format("%02x%02x", jpeg.read(), jpeg.read()));
    }

    @Test
    public void nicknameIsChangedOnTheServer() throws Exception {
        register(AccountFlowTest.newPhone(), "secret12");
        UserInformationActivity info = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        info.findViewById(R.id.user_name).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        // The nickname screen is built from the intent the info screen started, so it receives
        // whatever extras that screen passed.
        ModificaUserNameActivity nick = Robolectric.buildActivity(ModificaUserNameActivity.class, started).setup().get();
        // A suffix from nanoTime (0 to 999 in the usual case) changes the name between runs, so
        // the check cannot pass on a stale value.
        String name = "新昵称" + (System.nanoTime() % 1000);
        ((EditText) nick.findViewById(R.id.et_modifica_username)).setText(name);
        nick.findViewById(R.id.titlebar_menu).performClick();
        until(nick::isFinishing);
        assertTrue(nick.isFinishing());
        assertEquals(name, UserManager.getInstance().getUser().getNickName());
        // The info screen, still alive, must show the new name too, so the change reaches the
        // screen that opened the editor.
        assertEquals(name, ((TextView) info.findViewById(R.id.user_name)).getText().toString());
        assertEquals(name, field(serverUser(), "nick"));
    }

    private static String rowText(Activity a, int list, int position) {
        ListView l = a.findViewById(list);
        // A fresh row view is rendered for the position, and its text is read from the
        // tv_myComment view, the id both lists share.
        return ((TextView) l.getAdapter().getView(position, null, l).findViewById(R.id.tv_myComment)).getText().toString();
    }

    private static void writeImage(File f) throws Exception {
        try (OutputStream o = new FileOutputStream(f)) {
            // A blank 120x120 bitmap compressed as JPEG at quality 90 gives a small valid image
            // file for the album and crop steps.
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    private static String firstDocId() throws Exception {
        // This reads the same news data the stub server serves, so the docId sent is one the
        // server knows.
        byte[] b = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/news.json"));
        return JsonParser.parseString(new String(b, StandardCharsets.UTF_8)).getAsJsonArray().get(0)
                .getAsJsonObject().get("docId").getAsString();
    }

    /**
     * Sends a form-encoded POST to headline.host plus the path and parses the reply as JSON. The
     * caller must URL-encode the form, for example spaces as '+'. If head.status is not 200, the
     * assertion fails with the whole answer as its message.
     */
    static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("headline.host") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(answer.toString(), 200, answer.getAsJsonObject("head").get("status").getAsInt());
            return answer;
        }
    }

    /** The server's state (stubserver.Store), which keeps what clients sent. */
    private static Object store() throws Exception {
        // The null receiver reads the static field shared on StubServer, and the second call reads
        // that instance's store field.
        return field(field(null, StubServer.class, "shared"), "store");
    }

    private static Object serverUser() throws Exception {
        User u = UserManager.getInstance().getUser();
        // The store's byToken map is keyed by token, so this finds the server's record for whoever
        // the client is logged in as, or null if there is none.
        return ((Map<?, ?>) field(store(), "byToken")).get(u.getToken());
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's runtime class, not its superclasses, so this
        // overload only finds fields declared directly on that class.
        return field(o, o.getClass(), name);
    }

    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        // setAccessible lets the test read private fields of the stub server's classes.
        f.setAccessible(true);
        return f.get(o);
    }
}
