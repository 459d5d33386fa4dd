package com.veldania.souyue.headline.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the main looper (50 ms of its clock a step) while the app's requests go to the stub server; starts a test as a new guest. */
public final class Wait {
    private Wait() {
    }

    /** Starts the test as a new guest, so the server's per-user state of earlier tests does not leak in. */
    public static void freshGuest() {
        User guest = new User();
        guest.setUserType(UserManager.USER_GUEST);
        UserManager.getInstance().setUser(guest);
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for that much real time, so that work an earlier test left running lands first. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() > end);
    }
}
