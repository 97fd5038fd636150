/*
 * setUp logs in, opens the mine tab and taps its QR button, then waits until the dialog's image
 * holds a bitmap, meaning the invite code has been drawn. Sharing depends on the package manager.
 * With the target app's package installed, tapping its button starts a chooser around a text
 * intent that carries the welcome text and an invite download link. With the app absent, a toast
 * names it instead.
 */
package com.telvelia.mall.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab's QR button shows my invite QR code, shared to the apps that are installed. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeDialogTest {

    private MainActivity main;
    private QRCodeDialog dialog;

    @Before
    public void setUp() {
        AppDriver.backend();
        main = AppDriver.login("13900000091", "secret91");
        AppDriver.openTab(main, 3);
        AppDriver.click(main, R.id.iv_qrcode);
        dialog = (QRCodeDialog) ShadowDialog.getLatestDialog();
        ImageView qr = dialog.findViewById(R.id.iv_qr_code);
        AppDriver.waitUntil("my QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void myQrCodeIsSharedToWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package under that name so the dialog finds the app installed.
        shadowOf(main.getPackageManager()).installPackage(weChat);
        dialog.findViewById(R.id.ll_wechat).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser's EXTRA_INTENT holds the share intent whose text is checked.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("欢迎使用净衣坊!\n") && text.contains("/mine/downloadApp?inviteCode="));
    }

    @Test
    public void missingAppIsNamed() {
        // No package is installed for this share target, so the tap only shows the toast.
        dialog.findViewById(R.id.ll_sina).performClick();
        AppDriver.idle();
        assertEquals("请先安装微博", AppDriver.lastToast());
    }
}
