package com.veldania.souyue.headline.detail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import java.util.concurrent.Callable;

import app.login.TokenRequest;
import rx.observers.TestSubscriber;

/** Shared steps of the detail-area tests: a guest on the stub server, and waiting for answers. */
public final class DetailTests {

    /** Starts the stub server and signs this device's guest in, as the start does. */
    public static User guest() throws Exception {
        return guest(null);
    }

    /** The guest of another device (the server tells guests apart by device). */
    public static User guest(String uuid) throws Exception {
        stubserver.StubServer.ensureStarted();
        TokenRequest request = new TokenRequest();
        request.addUserParams(MyApplication.getApp());
        if (uuid != null) request.addParams("uuid", uuid);
        TestSubscriber<HttpJsonResponse> ts = new TestSubscriber<>();
        Http.getInstance().doRequest(request).subscribe(ts);
        until(() -> !ts.getOnNextEvents().isEmpty() || !ts.getOnErrorEvents().isEmpty());
        User user = new Gson().fromJson(ts.getOnNextEvents().get(0).getBody(), User.class);
        user.setUserType("0");
        UserManager.getInstance().setUser(user);
        return user;
    }

    /** Sends a request as the app does and returns its answer. */
    public static <T> T send(com.veldania.souyue.headline.net.http.base.BaseRequest request) throws Exception {
        TestSubscriber<T> ts = new TestSubscriber<>();
        Http.getInstance().doRequest(request).subscribe(ts);
        until(() -> !ts.getOnNextEvents().isEmpty() || !ts.getOnErrorEvents().isEmpty());
        ts.assertNoErrors();
        return ts.getOnNextEvents().get(0);
    }

    /** Runs the main looper (answers arrive on it) until the condition holds, 5 s at most. */
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
