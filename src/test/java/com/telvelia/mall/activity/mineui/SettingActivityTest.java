/*
 * Drives the mine screen's message centre and settings screens under Robolectric and checks what
 * they show, store and start. Each test reaches its screen through the Mine helpers or a click on
 * the main screen, then follows the started activity with follow. A child screen's choices reach
 * its parent only after AppDriver.returnResult hands the result back, and the parent is checked
 * after that. Server-side data such as a push or a released version is staged before the screen
 * that reads it opens, and asynchronous loads are awaited with waitUntil rather than asserted at
 * once.
 */
package com.telvelia.mall.activity.mineui;

import static com.telvelia.mall.AppDriver.click;
import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.type;
import static com.telvelia.mall.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.LoginActivity;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.widget.dialog.UpdateDialog;
import com.telvelia.mall.widget.pickView.WheelView;

import mallserver.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Messages and customer service, settings, push and do-not-disturb, version, feedback, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * One delivered push gives exactly one message row, and the phone row asks in a dialog before
     * a dial intent is started.
     */
    @Test
    public void messageCentreListsPushesAndCallsCustomerService() {
        MainActivity main = Mine.main();
        // Delivered before the message centre opens, so the list that screen builds holds this one
        // push.
        JPushInterface.deliverMessage("{\"title\":\"订单已发货\",\"content\":\"您的订单已发货\",\"pushJumpType\":\"203\"}");
        AppDriver.click(main, R.id.ll_message);
        MessageActivity messages = follow(main, MessageActivity.class);
        assertEquals(1, ((ListView) messages.findViewById(R.id.lv_message)).getAdapter().getCount());
        click(messages, R.id.tv_action);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.ln_bottom).getVisibility());
        click(messages, R.id.rl_tel);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets any work posted by the positive button run before the next started intent is
        // read.
        AppDriver.idle();
        Intent dial = shadowOf(messages).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** Switching push off shows on the settings; a do-not-disturb window is saved and shown. */
    @Test
    public void pushAndDoNotDisturbSettingsAreSavedAndShown() throws Exception {
        // Before any change the status reads enabled and no do-not-disturb window is shown.
        SettingActivity settings = Mine.open(R.id.tv_setting, SettingActivity.class);
        TextView status = settings.findViewById(R.id.tv_message_status);
        assertEquals("已开启", status.getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_un_disturb_time).getVisibility());
        click(settings, R.id.rv_message);
        MessageSettingActivity messageSettings = follow(settings, MessageSettingActivity.class);
        click(messageSettings, R.id.tb_no_disturb);
        // Only the start-hour wheel is moved; the end hour is left as the screen sets it, and the
        // later summary shows it as 08:00.
        dragToFirst(messageSettings.findViewById(R.id.first_hour));
        TextView window = messageSettings.findViewById(R.id.tv_time);
        // The picked hour reaches the time text asynchronously, so the test waits for the 00:00
        // start instead of asserting right after the drag.
        waitUntil("start hour chosen", () -> window.getText().toString().startsWith("00:00"));
        click(messageSettings, R.id.tv_save);
        waitUntil("saved", messageSettings::isFinishing);
        assertEquals("设置成功", AppDriver.lastToast());
        // Saving updates the cached user as well as the screen.
        assertEquals("00:00", Mine.cachedUser().getUndisturbedStartTime());
        AppDriver.returnResult(settings, messageSettings);
        assertEquals("免打扰时间00:00--08:00", ((TextView) settings.findViewById(R.id.tv_un_disturb_time)).getText().toString());

        // A second visit starts a fresh MessageSettingActivity from the same settings screen,
        // whose status TextView is read again below.
        click(settings, R.id.rv_message);
        messageSettings = follow(settings, MessageSettingActivity.class);
        click(messageSettings, R.id.tb_message_push);
        // The push switch writes its preference as soon as it is tapped, before save is pressed;
        // with a default of true the assertion fails if the key was never written.
        assertTrue(!MiscUtils.getBoolean("com.telvelia.mall.sp.fixed", "__app_user_is_push", true));
        click(messageSettings, R.id.tv_save);
        waitUntil("saved", messageSettings::isFinishing);
        AppDriver.returnResult(settings, messageSettings);
        assertEquals("已关闭", status.getText().toString());
    }

    /**
     * Sends one down, one move and one up event, one second apart from a shared start time,
     * dragging 5000 pixels downward at x 10; the caller then waits until 00:00 is picked.
     */
    private static void dragToFirst(WheelView wheel) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 5000, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 5000, 0));
    }

    /** A newer version on the server: it is named and offered (the same version: UpdateDialogTest). */
    @Test
    public void versionInfoOffersANewerVersion() {
        // Version 101 is released before the version screen opens; that screen shows the local
        // 1.0.0 at once and the update button only once it has learned of 101.
        SettingActivity settings = Mine.open(R.id.tv_setting, SettingActivity.class);
        MallServer.releaseVersion("101", 0, "修复已知问题");
        click(settings, R.id.rv_version_code);
        VersionInfoActivity version = follow(settings, VersionInfoActivity.class);
        assertEquals("版本号：1.0.0", ((TextView) version.findViewById(R.id.tv_version_code)).getText().toString());
        waitUntil("newer version", () -> version.findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
        assertEquals("当前最新版本为V101", ((TextView) version.findViewById(R.id.tv_version_code_bottom)).getText().toString());
        click(version, R.id.tv_update);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    /**
     * An empty opinion is refused with a toast; once text is typed, commit finishes the screen.
     */
    @Test
    public void feedbackIsRequiredThenSent() {
        FeedBackActivity feedback = Mine.fromSettings(R.id.rv_suggestion_back, FeedBackActivity.class);
        click(feedback, R.id.tv_commit);
        assertEquals("请先输入意见再提交", AppDriver.lastToast());
        type(feedback, R.id.ed_feedback_content, "送货很快");
        click(feedback, R.id.tv_commit);
        waitUntil("sent", feedback::isFinishing);
        assertEquals("意见反馈提交成功，非常感谢！", AppDriver.lastToast());
    }

    /**
     * Exit leads to the login screen, finishes the main screen and clears the stored token.
     */
    @Test
    public void logoutReturnsToLogin() {
        MainActivity main = Mine.main();
        click(main, R.id.tv_setting);
        SettingActivity settings = follow(main, SettingActivity.class);
        click(settings, R.id.tv_exit_app);
        follow(settings, LoginActivity.class);
        assertTrue(main.isFinishing());
        // The default x is returned only for a missing key, so an empty result shows the token key
        // is stored as an empty string.
        assertEquals("", MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_token", "x"));
    }
}
