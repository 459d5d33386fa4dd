package com.veldania.souyue.headline.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.TokenRequest;
import cn.jpush.android.api.JPushInterface;
import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrarTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureStarted();
    }

    private static <T> T await(Observable<T> o) throws InterruptedException {
        TestSubscriber<T> ts = new TestSubscriber<>();
        o.subscribe(ts);
        for (int i = 0; i < 500 && ts.getCompletions() == 0 && ts.getOnErrorEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ts.assertNoErrors();
        return ts.getOnNextEvents().get(0);
    }

    @Test
    public void theJPushIdAndTheSwitchReachTheServer() throws InterruptedException {
        TokenRequest token = new TokenRequest();
        token.addUserParams(MyApplication.getApp());
        Observable<HttpJsonResponse> call = Http.getInstance().doRequest(token);
        HttpJsonResponse answer = await(call);
        User guest = new Gson().fromJson(answer.getBody(), User.class);
        guest.setUserType("0");
        UserManager.getInstance().setUser(guest);
        JPushInterface.registrationId = "jpush-reg-1";

        new PushRegistrar(MyApplication.getApp()).uploadCurrentToken();
        new PushRegistrar(MyApplication.getApp()).updatePushSwitch(false);

        // The registrar only logs the answers; the server's record comes back with every push call.
        JsonObject kept = null;
        for (int i = 0; i < 50 && (kept == null || !kept.has("channel2")); i++) {
            PushApi api = new PushApi();
            api.setPushSwitchParams(false);
            kept = await(api.requestPushSwitch());
        }
        assertEquals("jpush-reg-1", kept.getAsJsonObject("channel2").get("deviceToken").getAsString());
        assertEquals(1, kept.get("isNewsNotifyShielded").getAsInt());
    }
}
