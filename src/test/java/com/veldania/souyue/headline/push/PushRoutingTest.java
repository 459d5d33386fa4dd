/*
 * Feeds push messages through the Huawei, Xiaomi and JPush receivers and checks where each one
 * leads. On arrival, a message should produce a broadcast for the in-app push dialog or a
 * notification. On a tap, it should open DetailActivity or GalleryNewsActivity. Every message
 * comes from news(invoke), a JSON news payload with docId 42. The Huawei and MiPush cases use
 * invoke 10 and expect the detail page; the JPush cases use 20 and expect the gallery. Results are
 * read from Robolectric's records of sent broadcasts, started activities and posted notifications.
 */
package com.veldania.souyue.headline.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.pushagent.PushReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.veldania.souyue.headline.detail.DetailActivity;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.gallerynews.GalleryNewsActivity;
import com.veldania.souyue.headline.home.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    /**
     * Builds the payload with the given invoke and a fixed title T, desc D, docId 42, docType 1,
     * srpId s1 and keyword k. The invoke value is inserted unescaped, so it must not contain a
     * quote.
     */
    private static String news(String invoke) {
        return "{\"type\":\"news\",\"title\":\"T\",\"desc\":\"D\",\"data\":{\"invoke\":\"" + invoke
                + "\",\"docId\":\"42\",\"docType\":\"1\",\"srpId\":\"s1\",\"keyword\":\"k\"}}";
    }

    @Test
    public void huaweiMessageGoesToThePushDialogAndItsTapOpensTheDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HWPushReceiver receiver = new HWPushReceiver();
        // The Huawei payload carries the whole news JSON as a string under jumpTo.
        JSONObject payload = new JSONObject().put("jumpTo", news("10"));

        // On delivery the payload travels as UTF-8 bytes in msg_data, while the tap below carries
        // it as a JSON array string under pushMsg.
        receiver.onReceive(app, new Intent(PushReceiver.ACTION_MESSAGE)
                .putExtra("msg_data", payload.toString().getBytes("UTF-8")));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The dialog broadcast is expected to be the most recent one sent.
        Intent toDialog = sent.get(sent.size() - 1);
        assertEquals("com.veldania.souyue.myheadline.push", toDialog.getAction());
        assertEquals("T", toDialog.getStringExtra("title"));
        assertEquals("s1", toDialog.getStringExtra("srpId"));
        // The from extra must be 4 on this path and 2 on the MiPush one.
        assertEquals(4, toDialog.getIntExtra("from", 0));

        receiver.onReceive(app, new Intent(PushReceiver.ACTION_CLICK)
                .putExtra("pushMsg", new JSONArray().put(payload).toString()));
        // Idling the main looper lets any posted work that starts the detail page run before the
        // check.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("42", detail.getStringExtra(DetailActivity.NAME_DOCID));
    }

    @Test
    public void miPushMessageGoesToThePushDialogAndItsTapOpensTheDetail() {
        Application app = RuntimeEnvironment.getApplication();
        // The MiPush message carries the news JSON as its content.
        MiPushMessage message = new MiPushMessage(news("10"), "souyue_mipush", null, null);
        // Sent as a real broadcast limited to the app's package, unlike the direct onReceive calls
        // in the other tests.
        Intent delivery = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra("message", message);
        app.sendBroadcast(delivery);
        // Robolectric queues broadcast delivery on the main looper, so idling it is what delivers
        // the message.
        ShadowLooper.idleMainLooper();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent toDialog = sent.get(sent.size() - 1);
        assertEquals("com.veldania.souyue.myheadline.push", toDialog.getAction());
        assertEquals(2, toDialog.getIntExtra("from", 0));

        // The same intent, now with clicked set to true, acts as the user's tap, and the detail
        // page must record push_notice_mipush as its click source.
        app.sendBroadcast(delivery.putExtra("clicked", true));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("push_notice_mipush", detail.getStringExtra(DetailActivity.NAME_CLICK_FROM));
    }

    @Test
    public void miPushTapWithANonNumericTypeStillOpensTheDetail() {
        Application app = RuntimeEnvironment.getApplication();
        // The extra map gives type the non-numeric value news, and the tap must still open the
        // detail page for docId 42.
        MiPushMessage message = new MiPushMessage(news("10"), "souyue_mipush", null, Collections.singletonMap("type", "news"));
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra("message", message).putExtra("clicked", true));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("42", detail.getStringExtra(DetailActivity.NAME_DOCID));
    }

    @Test
    public void twoJpushNotificationsWhileTheAppIsClosedTheFirstOpensItsOwnGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Emptying the stack is how this test makes the app count as closed for JpushReceiver.
        AppManager.getInstance().getActivityStack().clear(); // activities of earlier tests are still held
        new JpushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, news("20")));
        Wait.settle(5); // the second notification gets another time-based id
        new JpushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, news("20").replace("\"42\"", "\"43\"")));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(2, all.size());
        // The earlier of the two by when is the docId 42 one. Feeding its tap intent back shows
        // that each notification keeps its own docId.
        Notification first = all.get(0).when < all.get(1).when ? all.get(0) : all.get(1);
        new JpushReceiver().onReceive(app, shadowOf(first.contentIntent).getSavedIntent());
        assertEquals("42", shadowOf(app).getNextStartedActivity().getStringExtra(GalleryNewsActivity.EXTRA_PUSH_ID));
    }

    @Test
    public void jpushMessageWhileTheAppIsClosedNotifiesAndTheTapOpensTheGallery() {
        Application app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().getActivityStack().clear(); // activities of earlier tests are still held
        new JpushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, news("20")));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Android 8 and later drop notifications whose channel does not exist, and Android 12
        // requires a PendingIntent to declare its mutability, so both conditions are checked.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertTrue(shadowOf(n.contentIntent).isImmutable());
        // getSavedIntent gives the intent wrapped in the PendingIntent, and handing it to
        // onReceive acts out the tap.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        new JpushReceiver().onReceive(app, tap);

        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryNewsActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("42", gallery.getStringExtra(GalleryNewsActivity.EXTRA_PUSH_ID));
    }
}
