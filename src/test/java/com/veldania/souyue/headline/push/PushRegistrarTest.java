/*
 * Checks that PushRegistrar delivers the JPush registration id and the push switch to the local
 * server. It does this by reading the server's push record back through PushApi until the id
 * appears there.
 */
package com.veldania.souyue.headline.push;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.detail.DetailTests;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrarTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureStarted();
    }

    @Test
    public void theJPushIdAndTheSwitchReachTheServer() throws Exception {
        DetailTests.guest();
        // Setting the registration id by hand lets the uploaded deviceToken be matched exactly.
        JPushInterface.registrationId = "jpush-reg-1";

        new PushRegistrar(MyApplication.getApp()).uploadCurrentToken();
        new PushRegistrar(MyApplication.getApp()).updatePushSwitch(false);

        // The registrar only logs the answers; the server's record comes back with every push call.
        JsonObject[] kept = new JsonObject[1];
        // Polled because the registrar's two calls finish out of step with the test; kept carries
        // the last answer out of the lambda.
        DetailTests.until("the push record with the JPush id", () -> {
            PushApi api = new PushApi();
            api.setPushSwitchParams(false);
            TestSubscriber<JsonObject> ts = DetailTests.answer(api.requestPushSwitch());
            ts.assertNoErrors();
            kept[0] = ts.getOnNextEvents().get(0);
            return kept[0].has("channel2");
        });
        assertEquals("jpush-reg-1", kept[0].getAsJsonObject("channel2").get("deviceToken").getAsString());
        // updatePushSwitch(false) is expected to show up in the record as isNewsNotifyShielded 1.
        assertEquals(1, kept[0].get("isNewsNotifyShielded").getAsInt());
    }
}
