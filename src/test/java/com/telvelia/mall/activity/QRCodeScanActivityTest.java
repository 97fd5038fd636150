/*
 * Drives the scan screen under Robolectric with native graphics, giving QRCodeView a bitmap as the
 * camera image and checking where the decoded text sends the user. The picture has to be set
 * before the scanner is launched so that the new screen scans that bitmap. The scan helper does
 * this for the direct tests. The invitation test takes the bitmap from the invite screen's QR view
 * and only then opens the scanner from the home tab.
 */
package com.telvelia.mall.activity;

import static com.telvelia.mall.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.mineui.AddInviteCodeActivity;
import com.telvelia.mall.activity.mineui.InviteFriendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The home tab's scanner, and where a scanned code leads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeScanActivityTest {

    @Before
    public void setUp() {
        // Sets up the AppDriver backend before each test; login and the server-backed screens in
        // these tests rely on it.
        AppDriver.backend();
    }

    /** The scanner screen with the stand-in camera looking at the picture. */
    private static QRCodeScanActivity scan(Bitmap picture) {
        // Order matters here: the picture goes to QRCodeView before launch so the new screen
        // decodes this bitmap. Passing null is how missingCameraIsReported gets a screen with no
        // camera image.
        QRCodeView.setCameraPicture(picture);
        return AppDriver.launch(QRCodeScanActivity.class);
    }

    /** A friend's invite QR code, scanned from the home tab, opens the invite-code screen with its code. */
    @Test
    public void invitationScannedFromHomeFillsTheInviteCode() {
        MainActivity main = AppDriver.login("13900000092", "secret92");
        AppDriver.openTab(main, 3);
        AppDriver.click(main, R.id.ll_invite_friend);
        InviteFriendActivity invite = follow(main, InviteFriendActivity.class);
        TextView code = invite.findViewById(R.id.tv_code);
        // The code arrives asynchronously, so the test waits for text before reading the QR image;
        // the final assertion compares against this same TextView.
        AppDriver.waitUntil("the invite code", () -> code.getText().length() > 0);
        ImageView qr = invite.findViewById(R.id.iv_qr_code);
        // The invite screen's own QR bitmap becomes the camera picture, so the scanner later
        // decodes exactly the code shown here.
        QRCodeView.setCameraPicture(((BitmapDrawable) qr.getDrawable()).getBitmap());

        // Tab 0 is the home tab; its iv_right button first asks for camera and storage
        // permissions, which the next lines grant and answer.
        AppDriver.openTab(main, 0);
        AppDriver.click(main, R.id.iv_right);
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Robolectric does not deliver a permission result by itself. The test grants both
        // permissions in the shadow application, then calls onRequestPermissionsResult with the
        // last request's code; the two zeros are PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, perms, new int[]{0, 0});
        QRCodeScanActivity scanner = follow(main, QRCodeScanActivity.class);
        // The success toast is shown once the picture is decoded, before the scanner forwards to
        // the invite-code screen.
        assertEquals("扫描成功，开始识别", AppDriver.lastToast());
        // The scanner, not main, starts AddInviteCodeActivity, and its input field must hold the
        // same text the invite screen displayed.
        AddInviteCodeActivity add = follow(scanner, AddInviteCodeActivity.class);
        assertEquals(code.getText().toString(), ((TextView) add.findViewById(R.id.ed_input_code)).getText().toString());
    }

    /** Any other web address opens in the browser; plain text only closes the scanner. */
    @Test
    public void otherCodesGoToTheBrowserOrNowhere() {
        // A 300-pixel QR code holding a web address; the scanner should pass it on in an
        // ACTION_VIEW intent with the same data string and then finish.
        QRCodeScanActivity scanner = scan(QRCodeEncoder.syncEncodeQRCode("https://shop.example/goods?id=7", 300));
        Intent view = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/goods?id=7", view.getDataString());
        assertTrue(scanner.isFinishing());

        // Plain text starts no activity, yet the scanner still finishes.
        QRCodeScanActivity text = scan(QRCodeEncoder.syncEncodeQRCode("hello", 300));
        assertNull(shadowOf(text).getNextStartedActivity());
        assertTrue(text.isFinishing());
    }

    /** Without a camera the scanner says so and stays open. */
    @Test
    public void missingCameraIsReported() {
        // A null picture makes the scanner show its camera-error toast while remaining open.
        QRCodeScanActivity scanner = scan(null);
        assertEquals("打开相机出错", AppDriver.lastToast());
        assertTrue(!scanner.isFinishing());
    }
}
