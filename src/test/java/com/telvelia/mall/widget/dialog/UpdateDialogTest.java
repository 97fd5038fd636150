/*
 * Checks the update announcement on the main screen. MallServer publishes a version with a force
 * flag and notes, the user logs in, and the test finds the UpdateDialog among the dialogs
 * Robolectric has shown. Forced and unforced dialogs show different buttons, and only an unforced
 * one lets the user leave it. With no release, no dialog appears and the version page reports the
 * app as current.
 */
package com.telvelia.mall.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.mineui.SettingActivity;
import com.telvelia.mall.activity.mineui.VersionInfoActivity;

import mallserver.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A version newer than the app's (100) is announced on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    private static UpdateDialog shown() {
        // Scans every shown dialog rather than only the latest, since another dialog may have
        // opened after the update dialog. It returns null when no update dialog was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog) {
                return (UpdateDialog) dialog;
            }
        }
        return null;
    }

    private static UpdateDialog announced(MainActivity main) {
        AppDriver.waitUntil("the update dialog", () -> shown() != null);
        return shown();
    }

    @Test
    public void confirmOpensTheDownloadPage() {
        MallServer.releaseVersion("101", 0, "修复已知问题");
        MainActivity main = AppDriver.login("13900000096", "secret96");
        UpdateDialog dialog = announced(main);
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.up_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.up_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.up_ignore).getVisibility());
        dialog.findViewById(R.id.up_confirm).performClick();
        // Confirming closes the dialog as well as opening the download page.
        assertFalse(dialog.isShowing());
        Intent view;
        // Other activities may have been started since login, so started intents are drained until
        // the ACTION_VIEW one. Its data string is passed as the assertion message, so a failure
        // shows the address.
        do {
            view = shadowOf(main).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(view.getAction()));
        assertTrue(view.getDataString(), view.getDataString().endsWith("/mine/downloadApp"));
    }

    @Test
    public void forcedUpdateReplacesLaterWithQuit() {
        MallServer.releaseVersion("101", 1, "修复已知问题");
        UpdateDialog dialog = announced(AppDriver.login("13900000097", "secret97"));
        assertEquals(View.GONE, dialog.findViewById(R.id.up_cancel).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.up_ignore).getVisibility());
        // A forced dialog stays showing after back is pressed.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    /** The same version as the app's is no update: nothing announced, the version page says it is the latest. */
    @Test
    public void sameVersionIsNoUpdate() {
        // No version is released in this test, so the server's version matches the app's.
        MainActivity main = AppDriver.login("13900000098", "secret98");
        AppDriver.openTab(main, 3);
        AppDriver.click(main, R.id.tv_setting);
        SettingActivity settings = AppDriver.follow(main, SettingActivity.class);
        AppDriver.click(settings, R.id.rv_version_code);
        VersionInfoActivity info = AppDriver.follow(settings, VersionInfoActivity.class);
        AppDriver.waitUntil("the version answer", () -> AppDriver.visibleText(info).contains("当前为最新版本"));
        // The update button stays invisible, and no update dialog was ever shown.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.tv_update).getVisibility());
        assertNull(shown());
    }
}
