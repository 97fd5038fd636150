/*
 * Covers LoginActivity against MallServer. It checks that a successful login stores the password
 * digest, the token and the account history. It checks the validation toasts and the server's
 * wrong-password answer, and the drop-down of saved accounts with selecting and deleting. It also
 * checks which accounts the history keeps, and that the user is forced back to login when the same
 * account logs in elsewhere and the old session becomes invalid.
 */
package com.telvelia.mall;

import static com.telvelia.mall.AppDriver.click;
import static com.telvelia.mall.AppDriver.launch;
import static com.telvelia.mall.AppDriver.lastToast;
import static com.telvelia.mall.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalnedor.core.util.Digests;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mallapi.ConstantApi;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Log in, the saved-account drop-down and the forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String SP = "com.telvelia.mall.sp.fixed";
    /**
     * The history is one string with accounts joined by "__split__", the latest first.
     */
    private static final String HISTORY = "__app_user_account_history";

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void loginOpensMainAndKeepsTheSession() {
        // AppDriver.login registers the user on MallServer first, then logs in through the screen.
        AppDriver.login("13900000021", "secret1");
        assertEquals(Digests.digest("secret1"), MiscUtils.getString(SP, "__app_user_pd", ""));
        assertTrue(MiscUtils.isNotEmpty(MiscUtils.getString(SP, "__app_user_token", "")));
        // After one login the history holds just this number, with no separator.
        assertEquals("13900000021", MiscUtils.getString(SP, HISTORY, ""));
    }

    @Test
    public void loginMistakesAnswerWithTheirOwnMessage() {
        AppDriver.registerUser("13900000022", "secret1");
        LoginActivity login = launch(LoginActivity.class);
        // The first click comes with both fields empty, so the account check answers first.
        click(login, R.id.btn_login);
        assertEquals("请输入账号", lastToast());
        type(login, R.id.et_account, "13900000022");
        // Idling lets layout run, so the widths below are measured values, not zero.
        AppDriver.idle();
        View clear = login.findViewById(R.id.iv_delete_login);
        // The clear button's right edge equals its parent's width, so it sits flush at the right.
        assertEquals("the clear button stays at the right", ((View) clear.getParent()).getWidth(), clear.getRight());
        assertTrue("the typed number has room", login.findViewById(R.id.et_account).getWidth() > clear.getWidth());
        click(login, R.id.btn_login);
        assertEquals("请输入密码", lastToast());
        type(login, R.id.et_password, "wrong12");
        click(login, R.id.btn_login);
        // The wrong-password toast comes from the server's asynchronous answer, so the test polls
        // for it.
        AppDriver.waitUntil("the server's answer", () -> "密码错误".equals(lastToast()));
        // After a failed login the button is enabled again, so the user can retry.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedAccountDropDownFillsAndForgets() {
        // Two saved accounts, with ...32 first as the latest.
        MiscUtils.putString(SP, HISTORY, "13900000032__split__13900000031");
        LoginActivity login = launch(LoginActivity.class);
        EditText account = login.findViewById(R.id.et_account);
        // The screen fills the account field with the first, latest entry.
        assertEquals("13900000032", account.getText().toString());

        click(login, R.id.iv_below);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.list_pp_window);
        assertEquals(2, rows.getAdapter().getCount());
        // Clicking row 1 fills its number and dismisses the popup.
        rows.performItemClick(null, 1, 0);
        assertEquals("13900000031", account.getText().toString());
        assertFalse(popup.isShowing());

        click(login, R.id.iv_below);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        rows = popup.getContentView().findViewById(R.id.list_pp_window);
        // Deleting row 0 (...32) through its delete icon rewrites the history to the one remaining
        // account and closes the popup.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_pp_delete_five).performClick();
        assertEquals("13900000031", MiscUtils.getString(SP, HISTORY, ""));
        assertFalse(popup.isShowing());
    }

    /** Only phone numbers are kept, the latest first and each once. */
    @Test
    public void accountHistoryKeepsPhonesLatestFirst() {
        MiscUtils.putString(SP, HISTORY, "13900000041");
        LoginActivity login = launch(LoginActivity.class);
        // "admin" is not a phone number, so saving it leaves the history unchanged.
        type(login, R.id.et_account, "admin");
        login.saveAccountHistory();
        assertEquals("13900000041", MiscUtils.getString(SP, HISTORY, ""));
        for (String account : new String[]{"13900000042", "13900000041"}) {
            type(login, R.id.et_account, account);
            login.saveAccountHistory();
        }
        // Traced: "41" becomes "42__split__41" after 42, then 41 moves to the front without a
        // duplicate, giving "41__split__42".
        assertEquals("13900000041__split__13900000042", MiscUtils.getString(SP, HISTORY, ""));
    }

    @Test
    public void loginElsewhereBringsBackTheLoginScreen() throws Exception {
        MainActivity main = AppDriver.login("13900000051", "secret1");
        // The same account logs in on another phone.
        HttpURLConnection other = (HttpURLConnection) new URL(ConstantApi.getApiHost() + "/user/login").openConnection();
        other.setDoOutput(true);
        other.setRequestProperty("appKey", "13900000051");
        other.getOutputStream().write(("{\"password\":\"" + Digests.digest("secret1") + "\"}").getBytes(StandardCharsets.UTF_8));
        // Reading the response makes sure the second login has completed before the app uses its
        // old session.
        assertTrue(other.getInputStream().readAllBytes().length > 0);

        // Switching the tab makes a request with the old token, which the server now rejects.
        main.tabHost.setCurrentTab(3); // the mine tab loads the user's data with the old session
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The login screen is looked for among all the intents the application records, skipping
        // those without a component.
        AppDriver.waitUntil("the login screen", () -> {
            for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                    return true;
                }
            }
            return false;
        });
        assertEquals("您的账号在其他終端上登录，请重新登录", lastToast());
        assertTrue(main.isFinishing());
        // The default "x" is not returned, so the token key is still stored but its value has been
        // cleared to an empty string.
        assertEquals("", MiscUtils.getString(SP, "__app_user_token", "x"));
    }
}
