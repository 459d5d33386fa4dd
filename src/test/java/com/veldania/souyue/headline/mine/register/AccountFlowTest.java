/*
 * Walks the account screens end to end under Robolectric against the stub server and supplies
 * helpers the other test classes reuse. newPhone makes a fresh number, register runs the
 * two-screen sign-up and returns the logged-in user, login fills in and submits the login form,
 * and next, type and tap chain the screens together. A flow is a run of tap then next: next picks
 * up the intent the previous activity started and builds the following screen from it, so the
 * extras pass along as the app set them. Verification codes come from StubServer.lastCode, and
 * third-party login is steered through static fields on the Weibo and WeChat SDK classes, which
 * are reset after each test.
 */
package com.veldania.souyue.headline.mine.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.veldania.souyue.headline.detail.DetailTests.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserChangeObserver;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.wxapi.WXEntryActivity;
import com.zs.sharelibrary.ShareMenuTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Register, password login, reset and third-party login, each through its screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    /**
     * A counter added in newPhone, so two numbers made within the same microsecond still differ.
     */
    private static int next = 0;

    /**
     * Runs before every test so each flow starts from DetailTests.guest's state rather than a
     * previous test's login.
     */
    @Before
    public void guest() throws Exception {
        DetailTests.guest();
    }

    /**
     * The grant and answer set on SsoHandler, UsersAPI and WXAPIFactory are static, so without
     * this reset one test's Weibo or WeChat outcome would carry into the next.
     */
    @After
    public void standInsAsShipped() {
        SsoHandler.grant = null;
        UsersAPI.answer = null;
        WXAPIFactory.installed = false;
    }

    /** The next screen the activity started, opened with that intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // A one-element array lets the lambda keep the intent it polled, because a local variable
        // captured by a lambda cannot be reassigned.
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // If until returns with nothing started, this fails with a message naming the activity,
        // not with a NullPointerException.
        assertNotNull("nothing started from " + from, started[0]);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // The next screen is built from the recorded intent, so extras such as the phone number or
        // mode reach it as the app sent them.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap as a hand makes it: after the screen settled, not within the double-tap guard's time. */
    static void tap(Activity a, int id) {
        // Draining the main looper first lets pending work from typing or the previous screen
        // finish before the click.
        shadowOf(Looper.getMainLooper()).idle();
        ShareMenuTest.resetDoubleTapGuard(LoginParamsUtils.class);
        a.findViewById(id).performClick();
    }

    public static String newPhone() {
        // "139" plus eight digits of the microsecond clock, shifted by the counter and taken
        // modulo 10^8. For example, 123456789012 µs with next at 0 gives 56789012, and so
        // "13956789012", always 11 digits.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + next++) % 100000000);
    }

    /** Phone step (mode 0) then code and password: the server's code registers and logs in. */
    public static User register(String phone, String password) throws Exception {
        // INVOKE 0 opens the phone step in sign-up mode, which leads to SubmitRegisterActivity.
        RegisterActivity phoneStep = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("INVOKE", 0)).setup().get();
        type(phoneStep, R.id.et_register_phone, phone);
        tap(phoneStep, R.id.btn_next);
        SubmitRegisterActivity submit = next(phoneStep, SubmitRegisterActivity.class);
        // StubServer.lastCode gives the code the server made for this phone when the next button
        // asked for one.
        type(submit, R.id.et_register_code, StubServer.lastCode(phone));
        type(submit, R.id.et_register_pwd, password);
        tap(submit, R.id.btn_register);
        until(() -> UserManager.getInstance().isLogin());
        // A finished sign-up must go on to MainActivity. This also uses up that recorded intent.
        assertEquals("com.veldania.souyue.headline.MainActivity", shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
        return UserManager.getInstance().getUser();
    }

    static LoginActivity login(String name, String password) {
        // Returns right after the tap without waiting for the answer, so callers wait on the toast
        // or login state themselves.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_user, name);
        type(login, R.id.et_login_pwd, password);
        tap(login, R.id.btn_login);
        return login;
    }

    @Test
    public void registerWithTheCodeTheServerSent() throws Exception {
        String phone = newPhone();
        User user = register(phone, "secret12");
        assertTrue(UserManager.getInstance().isLogin());
        // A new account's nickname is its phone number.
        assertEquals(phone, user.getNickName());
    }

    @Test
    public void resendIsAvailableAgainWhenTheServerRefusesTheCode() throws Exception {
        String phone = newPhone();
        register(phone, "secret12");
        // The submit screen is opened directly with the phone extra for a number that is already
        // registered, so a new code request is refused.
        SubmitRegisterActivity submit = Robolectric.buildActivity(SubmitRegisterActivity.class,
                new Intent().putExtra("phone", phone)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the first countdown runs out
        // After 61 simulated seconds the first countdown has ended, so the resend button must be
        // enabled before the tap.
        assertTrue(submit.findViewById(R.id.delete_user).isEnabled());
        tap(submit, R.id.delete_user);
        until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A refused resend must leave the button enabled, so the user can try again without
        // waiting.
        assertTrue(submit.findViewById(R.id.delete_user).isEnabled());
    }

    @Test
    public void passwordLoginKeepsTheUserAndTellsObservers() throws Exception {
        String phone = newPhone();
        register(phone, "secret12");
        UserManager.getInstance().logout();
        List<User> told = new ArrayList<>();
        // The observer only records each user it is told about, so the test can tell whether a
        // login notified observers.
        UserChangeObserver observer = told::add;
        UserManager.getInstance().registerObserver(observer);

        LoginActivity wrong = login(phone, "wrong123");
        // A wrong password must produce the server's error toast, and the user must stay logged
        // out.
        until(() -> ShadowToast.getLatestToast() != null && "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());

        login(phone, "secret12");
        until(() -> UserManager.getInstance().isLogin());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(phone, UserManager.getInstance().getUser().getNickName());
        assertFalse(told.isEmpty());
        // The observer is removed because UserManager is a single instance that would otherwise
        // keep it for later tests.
        UserManager.getInstance().removeRegisterObserver(observer);
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() throws Exception {
        String phone = newPhone();
        register(phone, "secret12");
        UserManager.getInstance().logout();

        // INVOKE 2 opens the phone step in reset mode, which leads to VerifyPhoneActivity rather
        // than the sign-up screen.
        RegisterActivity phoneStep = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("INVOKE", 2)).setup().get();
        type(phoneStep, R.id.et_register_phone, phone);
        tap(phoneStep, R.id.btn_next);
        VerifyPhoneActivity verify = next(phoneStep, VerifyPhoneActivity.class);
        type(verify, R.id.phone_code, StubServer.lastCode(phone));
        tap(verify, R.id.btn_next);
        ResetPasswordActivity reset = next(verify, ResetPasswordActivity.class);
        type(reset, R.id.reset_new_pwd, "newpass34");
        type(reset, R.id.reset_new_pwd_conf, "newpass34");
        tap(reset, R.id.btn_next);
        // A successful reset must start the login screen. next asserts this and builds it.
        next(reset, LoginActivity.class);

        login(phone, "newpass34");
        until(() -> UserManager.getInstance().isLogin());
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void weiboLoginTheStandInGrantsLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_weibo); // the stand-in cancels by default
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserManager.getInstance().isLogin());

        // The grant bundle carries the uid, token and expiry the Weibo login reads.
        // UsersAPI.answer is the profile JSON it receives next, whose name field becomes the
        // nickname.
        Bundle grant = new Bundle();
        grant.putString("uid", "5507");
        grant.putString("access_token", "t5507");
        grant.putString("expires_in", "3600");
        SsoHandler.grant = grant;
        UsersAPI.answer = "{\"id\":5507,\"name\":\"微博用户\",\"profile_image_url\":\"http://img.example/5507.jpg\"}";
        // The second tap on the same login screen must now complete the login with the granted
        // account.
        tap(login, R.id.login_weibo);
        until(() -> UserManager.getInstance().isLogin());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("微博用户", UserManager.getInstance().getUser().getNickName());
    }

    @Test
    public void weixinLoginTheStandInGrantsLogsIn() throws Exception {
        WXAPIFactory.installed = true;
        WXAPIFactory.grant = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        try {
            tap(login, R.id.login_weixin);
        } finally {
            // The flags are cleared in finally right after the tap, so they cannot leak into other
            // tests even if the tap throws.
            WXAPIFactory.installed = WXAPIFactory.grant = false;
        }
        // WeChat granted: it opened the app's WXEntryActivity with its code
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // The login finishes asynchronously after WXEntryActivity handles the code, so the test
        // waits for it.
        until(() -> UserManager.getInstance().isLogin());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("微信用户", UserManager.getInstance().getUser().getNickName());
    }
}
