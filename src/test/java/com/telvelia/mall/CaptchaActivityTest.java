/*
 * Drives the register and forgotten-password flows against MallServer on loopback. The phone is
 * typed on CaptchaActivity, a code is requested and then read back from MallServer.lastVerifyCode,
 * and it is entered. PasswordSetActivity sets the password and MainActivity opens. The tests check
 * the stored password digest and token. Other tests check the validation toasts and the 60 s
 * countdown. Each test first calls AppDriver.backend(), which empties the server, so users and
 * codes do not carry over between tests.
 */
package com.telvelia.mall;

import static com.telvelia.mall.AppDriver.click;
import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.launch;
import static com.telvelia.mall.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalnedor.core.util.Digests;
import com.jalnedor.core.util.MiscUtils;

import java.time.Duration;

import mallserver.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register and forgotten password: phone -> SMS code -> set password -> auto-login. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaActivityTest {

    /**
     * The preferences file where the app keeps the account, the password digest (__app_user_pd)
     * and the session token (__app_user_token).
     */
    private static final String SP = "com.telvelia.mall.sp.fixed";

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    /** Asks for the code as a person would and reads it from the backend, as the SMS would bring it. */
    private static String requestCode(CaptchaActivity captcha, String phone) {
        // The countdown suffix on this view appears only once the request has been answered, so
        // waiting for it means a code now exists on the server.
        TextView time = captcha.findViewById(R.id.tv_time);
        click(captcha, R.id.tv_time);
        AppDriver.waitUntil("the countdown", () -> time.getText().toString().endsWith("秒后重新获取"));
        assertFalse(time.isEnabled());
        // Read from the server's record of the last code sent to this phone.
        return MallServer.lastVerifyCode(phone);
    }

    /**
     * The title on the password screen tells the register mode from the reset mode; the helper
     * returns the main screen that a successful set opens.
     */
    private static MainActivity setPassword(CaptchaActivity captcha, String code, String title, String password) {
        type(captcha, R.id.et_register_captcha, code);
        click(captcha, R.id.btn_register_next);
        PasswordSetActivity set = follow(captcha, PasswordSetActivity.class);
        assertEquals(title, ((TextView) set.findViewById(R.id.tv_titles)).getText().toString());
        type(set, R.id.et_account_first, password);
        type(set, R.id.et_account_second, password);
        click(set, R.id.btn_enter);
        return follow(set, MainActivity.class);
    }

    @Test
    public void registerSetsPasswordAndLogsIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        CaptchaActivity captcha = follow(login, CaptchaActivity.class);
        type(captcha, R.id.et_register_account, "13900000011");
        String code = requestCode(captcha, "13900000011");

        // In register mode the title is "设置密码"; the app stores the digest of the password, not the
        // password itself.
        setPassword(captcha, code, "设置密码", "newpass1");
        assertEquals(Digests.digest("newpass1"), MiscUtils.getString(SP, "__app_user_pd", ""));
        assertTrue(MiscUtils.isNotEmpty(MiscUtils.getString(SP, "__app_user_token", "")));
        // Once the main screen opens, the login screen is finishing, so going back does not return
        // to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        AppDriver.registerUser("13900000012", "oldpass1");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_account, "13900000012");
        click(login, R.id.tv_forget);
        CaptchaActivity captcha = follow(login, CaptchaActivity.class);
        // The forget link carries the phone already typed on the login screen into the captcha
        // screen.
        assertEquals("13900000012", ((TextView) captcha.findViewById(R.id.et_register_account)).getText().toString());
        String code = requestCode(captcha, "13900000012");

        // In reset mode the title is "设置新密码"; the old password is replaced by the new digest.
        setPassword(captcha, code, "设置新密码", "newpass2");
        assertEquals(Digests.digest("newpass2"), MiscUtils.getString(SP, "__app_user_pd", ""));
    }

    @Test
    public void codeStepAnswersMistakesWithItsOwnMessage() {
        CaptchaActivity captcha = launch(CaptchaActivity.class);
        // With no phone typed, the code button only shows a toast; no countdown starts.
        click(captcha, R.id.tv_time);
        assertEquals("请输入账号", AppDriver.lastToast());

        type(captcha, R.id.et_register_account, "13900000013");
        requestCode(captcha, "13900000013");
        click(captcha, R.id.btn_register_next);
        assertEquals("请输入验证码", AppDriver.lastToast());

        type(captcha, R.id.et_register_captcha, "00000"); // never a sent code: those have six digits
        click(captcha, R.id.btn_register_next);
        // The wrong-code toast comes from the server's asynchronous answer, so the test polls
        // until it appears.
        AppDriver.waitUntil("the server's answer", () -> "验证码错误".equals(AppDriver.lastToast()));
        // A rejected code starts no password screen.
        assertEquals(null, shadowOf(captcha).getNextStartedActivity());
    }

    /** A code once sent can be asked for again only after the 60 s countdown. */
    @Test
    public void codeButtonComesBackAfterTheCountdown() {
        // Launched directly in register mode, without going through the login screen.
        Intent intent = new Intent().putExtra(CaptchaActivity.EXTRA_CAPTCHA_TYPE, CaptchaActivity.TYPE_REGISTER_ACCOUNT);
        CaptchaActivity captcha = launch(CaptchaActivity.class, intent);
        type(captcha, R.id.et_register_account, "13900000014");
        TextView time = captcha.findViewById(R.id.tv_time);
        requestCode(captcha, "13900000014");
        // Advancing the main looper clock by 61 s, one second past the 60 s countdown, lets the
        // timer finish and restore the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(time.isEnabled());
        assertEquals("获取验证码", time.getText().toString());
    }

    @Test
    public void passwordChecksAnswerEachMistake() {
        // Launched directly with a code extra, as the code step would pass it.
        Intent intent = new Intent().putExtra(PasswordSetActivity.EXTRA_PASSWORD_SET_CAPTCHA, "123456");
        PasswordSetActivity set = launch(PasswordSetActivity.class, intent);
        // The order of the checks shows in the cases: empty input fails the format check before
        // any length check, 5 characters is too short, 21 is too long, and a matching format with
        // different text fails only the equality check.
        String[][] cases = {
                {"", "", "您输入的密码格式不对，需为字母与数字组合"},
                {"abc12", "abc12", "您输入的密码长度不足6位"},
                {"abcdefghij1234567890x", "abcdefghij1234567890x", "您输入的密码长度超过20位"},
                {"abc123", "abc124", "您两次输入的密码不一致"}};
        // Both fields are retyped on every pass, so each case is judged alone; only the latest
        // toast is compared.
        for (String[] c : cases) {
            type(set, R.id.et_account_first, c[0]);
            type(set, R.id.et_account_second, c[1]);
            click(set, R.id.btn_enter);
            assertEquals(c[2], AppDriver.lastToast());
        }
        // None of the failed attempts opens a next screen.
        assertEquals(null, shadowOf(set).getNextStartedActivity());
    }
}
