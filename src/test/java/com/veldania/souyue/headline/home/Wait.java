package com.veldania.souyue.headline.home;

import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserManager;

/** Starts a test as a new guest with no token yet; lets work that earlier tests left running land. */
public final class Wait {
    private Wait() {
    }

    /** Starts the test as a new guest, so the server's per-user state of earlier tests does not leak in. */
    public static void freshGuest() {
        User guest = new User();
        guest.setUserType(UserManager.USER_GUEST);
        UserManager.getInstance().setUser(guest);
    }

    /** Runs the main looper for that much real time, so that work an earlier test left running lands first. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        DetailTests.until(() -> System.currentTimeMillis() > end);
    }
}
