/*
 * Checks that the account screens reject bad input locally, showing a toast and starting no next
 * screen, and that the resend-code button counts down and reopens. It reuses AccountFlowTest's
 * type, tap, next and newPhone, with refused as the shared check. Time is moved forward with the
 * main looper's idleFor, so the countdown runs without real waiting.
 */
package com.veldania.souyue.headline.mine.register;

import static com.veldania.souyue.headline.detail.DetailTests.until;
import static com.veldania.souyue.headline.mine.register.AccountFlowTest.newPhone;
import static com.veldania.souyue.headline.mine.register.AccountFlowTest.next;
import static com.veldania.souyue.headline.mine.register.AccountFlowTest.tap;
import static com.veldania.souyue.headline.mine.register.AccountFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.detail.DetailTests;
import com.veldania.souyue.headline.manager.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Input checks of the account screens (refused with their message before any request) and the resend countdown. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    /**
     * Runs before every test, so each check starts from DetailTests.guest's state and a logged-out
     * user.
     */
    @Before
    public void guest() throws Exception {
        DetailTests.guest();
    }

    /**
     * Drains the main looper, then requires the toast to be exactly the given string and no
     * activity to have been started. A refused input therefore never moves on to the next screen.
     */
    private static void refused(Activity a, int message) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Goes through the phone step in sign-up mode (INVOKE 0) and returns the code screen, which
     * has already asked the server for a code for this phone.
     */
    private static SubmitRegisterActivity submitScreen(String phone) throws Exception {
        RegisterActivity phoneStep = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("INVOKE", 0)).setup().get();
        type(phoneStep, R.id.et_register_phone, phone);
        tap(phoneStep, R.id.btn_next);
        return next(phoneStep, SubmitRegisterActivity.class);
    }

    /** Shows the seconds left, truncated: n or n-1 by where the tick fell. */
    private static void assertCounting(Button b, long n) {
        String t = b.getText().toString();
        // The label is compared with the resend format filled with n or n-1, because the simulated
        // tick may fall on either side of the whole second. For example, 20 s into a 60 s count
        // may show 40 or 39.
        assertTrue(t, t.equals(b.getContext().getString(R.string.phonecode_resend_time, n))
                || t.equals(b.getContext().getString(R.string.phonecode_resend_time, n - 1)));
    }

    @Test
    public void badPhoneIsRefusedAndNoCodeIsSent() throws Exception {
        RegisterActivity phoneStep = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("INVOKE", 0)).setup().get();
        // The number keeps newPhone's eleven digits but starts with "12", for example
        // "12956789012".
        String phone = "12" + newPhone().substring(2); // 11 digits, but no mobile prefix
        type(phoneStep, R.id.et_register_phone, phone);
        tap(phoneStep, R.id.btn_next);
        refused(phoneStep, R.string.login_input_phone);
        // The pause gives any request that was sent time to reach the server before the test
        // checks that no code exists for the number.
        Thread.sleep(200);
        assertNull(StubServer.lastCode(phone));
    }

    @Test
    public void registerRefusesAMissingCodeThenAShortPassword() throws Exception {
        SubmitRegisterActivity submit = submitScreen(newPhone());
        // A code of only spaces must count as missing, so the code rule is checked before the
        // password.
        type(submit, R.id.et_register_code, "  ");
        type(submit, R.id.et_register_pwd, "secret12");
        tap(submit, R.id.btn_register);
        refused(submit, R.string.phonecode_code_tip);

        // With a code present, the five-character password "12345" must still be refused before
        // any request.
        type(submit, R.id.et_register_code, "123456");
        type(submit, R.id.et_register_pwd, "12345");
        tap(submit, R.id.btn_register);
        refused(submit, R.string.login_input_pwd);
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void loginRefusesAnEmptyNameThenAPasswordWithASpace() {
        // An empty user name is refused first, before the password is looked at.
        LoginActivity login = AccountFlowTest.login("", "secret12");
        refused(login, R.string.login_input_username);
        type(login, R.id.et_login_user, newPhone());
        // A password with a space inside is refused, even though the name is now valid.
        type(login, R.id.et_login_pwd, "sec ret12");
        tap(login, R.id.btn_login);
        refused(login, R.string.login_input_pwd);
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void resetRefusesPasswordsThatDiffer() {
        // A plain activity serves as the launcher, so ResetPasswordActivity.invoke can be called
        // directly and the intent it starts can be captured.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ResetPasswordActivity.invoke(from, newPhone(), "123456", 2);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        type(reset, R.id.reset_new_pwd, "newpass34");
        type(reset, R.id.reset_new_pwd_conf, "newpass35");
        tap(reset, R.id.btn_next);
        refused(reset, R.string.password_inconsistent);
    }

    @Test
    public void resendButtonCountsDownThenOpensAgain() throws Exception {
        String phone = newPhone();
        SubmitRegisterActivity submit = submitScreen(phone);
        Button send = submit.findViewById(R.id.delete_user);
        // The countdown starts as soon as the code screen opens, so the button is disabled right
        // away.
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(send.isEnabled());
        assertCounting(send, 40);

        // 20 s plus 41 s comes to 61 s, one second past the 60 s countdown, so the button must be
        // enabled and show the resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertTrue(send.isEnabled());
        assertEquals(submit.getString(R.string.phonecode_resend_phonecode_login_), send.getText().toString());

        tap(submit, R.id.delete_user);
        // The tap disables the button at once, before the server's answer arrives.
        assertFalse(send.isEnabled());
        until(() -> submit.getString(R.string.phonecode_receive).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(submit.getString(R.string.phonecode_receive), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isEnabled());
        // After the server confirms the new code, the countdown restarts from 60, shown as 60 or
        // 59.
        assertCounting(send, 60);
    }
}
