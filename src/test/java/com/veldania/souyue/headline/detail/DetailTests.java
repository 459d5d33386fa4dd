package com.veldania.souyue.headline.detail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.Http;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.login.TokenRequest;
import rx.Observable;
import rx.observers.TestSubscriber;

/** Shared steps of the tests: a guest on the stub server, and waiting on the main looper. */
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
        HttpJsonResponse answer = send(request);
        User user = new Gson().fromJson(answer.getBody(), User.class);
        user.setUserType("0");
        UserManager.getInstance().setUser(user);
        return user;
    }

    /** Sends a request as the app does and returns its answer. */
    public static <T> T send(com.veldania.souyue.headline.net.http.base.BaseRequest request) throws Exception {
        TestSubscriber<T> ts = answer(Http.getInstance().doRequest(request));
        ts.assertNoErrors();
        return ts.getOnNextEvents().get(0);
    }

    /** Subscribes to a call and waits until it completes or fails. */
    public static <T> TestSubscriber<T> answer(Observable<T> call) throws Exception {
        TestSubscriber<T> ts = new TestSubscriber<>();
        call.subscribe(ts);
        until("the end of a call", () -> ts.getCompletions() > 0 || !ts.getOnErrorEvents().isEmpty());
        return ts;
    }

    /**
     * Runs the main looper until the condition holds: answers arrive on it, and its clock moves on
     * with the time spent. A wait past 20 s fails the test, naming the line that waited.
     */
    public static void until(Callable<Boolean> done) throws Exception {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        until(caller.getFileName() + ":" + caller.getLineNumber(), done);
    }

    /** The same, naming what is waited for when it fails. */
    public static void until(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
