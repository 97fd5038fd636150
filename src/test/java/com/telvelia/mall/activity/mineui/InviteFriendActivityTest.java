package com.telvelia.mall.activity.mineui;

import static com.telvelia.mall.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.WBShareActivity;
import com.telvelia.mall.wxapi.WXEntryActivity;

import mallserver.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Invite friends with the code and its QR image, share the app, the platforms' way back. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    /** The text the share stand-in hands to the system share sheet. */
    private static String sharedText(android.app.Activity from) {
        // The share opens the system chooser as the next started activity.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which holds the text.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The mine tab's invite row shows the user's code and QR, shares them, and leads to entering a code. */
    @Test
    public void inviteCodeIsShownAndShared() {
        MainActivity main = AppDriver.login("13900000090", "secret90");
        AppDriver.openTab(main, 3);
        AppDriver.click(main, R.id.ll_invite_friend);
        InviteFriendActivity invite = follow(main, InviteFriendActivity.class);
        TextView code = invite.findViewById(R.id.tv_code);
        AppDriver.waitUntil("the invite code", () -> code.getText().length() > 0);
        // The shown code is the one the server keeps for this phone.
        assertEquals(MallServer.inviteCode("13900000090"), code.getText().toString());
        assertNotNull(((ImageView) invite.findViewById(R.id.iv_qr_code)).getDrawable());

        AppDriver.click(invite, R.id.ll_wechat);
        String text = sharedText(invite);
        assertTrue(text, text.contains("给您的优惠券：" + code.getText()) && text.contains("/mine/downloadApp?inviteCode="));

        AppDriver.click(invite, R.id.tv_add_code);
        follow(invite, AddInviteCodeActivity.class);
    }

    /** The settings' share row offers the platforms; the one picked shares the download link. */
    @Test
    public void appIsSharedFromSettings() {
        MainActivity main = AppDriver.login("13900000093", "secret93");
        AppDriver.openTab(main, 3);
        AppDriver.click(main, R.id.tv_setting);
        SettingActivity settings = follow(main, SettingActivity.class);
        AppDriver.click(settings, R.id.rv_app_share);
        android.app.AlertDialog board = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Five platforms are offered; item 2 shares through the system sheet.
        assertEquals(5, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(2);
        // Let the share start before reading the started activity.
        AppDriver.idle();
        assertEquals("App下载链接！\n净家_把爱带回家\nhttp://testapp.example/mine/downloadApp", sharedText(settings));

        // The platforms come back to the app by these names.
        Intent weibo = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").setPackage(settings.getPackageName());
        // The manifest must map the Weibo request action to this activity.
        assertEquals(WBShareActivity.class.getName(), settings.getPackageManager().resolveActivity(weibo, 0).activityInfo.name);
        // Opened without a platform intent, the WeChat entry finishes at once.
        assertTrue(AppDriver.launch(WXEntryActivity.class).isFinishing());
    }
}
