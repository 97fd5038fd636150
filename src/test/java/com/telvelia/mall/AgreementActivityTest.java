/*
 * Walks from the captcha screen to the agreement screen and then to two attached agreement pages.
 * For each page it checks that the WebView loaded that page's HTML from the app assets and that
 * the title TextView matches the page's own title tag. It then goes back through each back button.
 * AppDriver.click and follow drive the screens, and follow opens each started screen as the system
 * would.
 */
package com.telvelia.mall;

import static com.telvelia.mall.AppDriver.click;
import static com.telvelia.mall.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agreement pages, from the register screen, shown from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    /** The web view shows the asset page, and the screen's title is the page's own. */
    private static void assertPage(Activity screen, int web, int title, String file) throws IOException {
        assertEquals("file:///android_asset/" + file, shadowOf((WebView) screen.findViewById(web)).getLastLoadedUrl());
        String html = new String(screen.getAssets().open(file).readAllBytes(), StandardCharsets.UTF_8);
        // The title text must appear exactly between title tags, so any difference in spacing or
        // escaping fails the check.
        assertTrue(html.contains("<title>" + ((TextView) screen.findViewById(title)).getText() + "</title>"));
    }

    @Test
    public void agreementPagesComeFromTheAssets() throws IOException {
        CaptchaActivity captcha = AppDriver.launch(CaptchaActivity.class);
        click(captcha, R.id.agreement);
        AgreementActivity agreement = follow(captcha, AgreementActivity.class);
        assertPage(agreement, R.id.wv_agreement, R.id.tv_agreement, "agreement.html");

        click(agreement, R.id.tv_agreement_serve);
        AttachAgreementActivity serve = follow(agreement, AttachAgreementActivity.class);
        assertPage(serve, R.id.wv_other_agreement, R.id.tv_other_agreement_title, "agreement_serve.html");

        // Both links are clicked on the same agreement screen; follow consumes started intents in
        // order, so this follow receives the recharge link's page.
        click(agreement, R.id.tv_agreement_recharge);
        AttachAgreementActivity other = follow(agreement, AttachAgreementActivity.class);
        assertPage(other, R.id.wv_other_agreement, R.id.tv_other_agreement_title, "agreement_serve_home.html");

        // follow requires a started intent, so this back button must start the agreement screen
        // rather than only finish.
        click(other, R.id.iv_other_agree_back);
        follow(other, AgreementActivity.class);
        click(agreement, R.id.iv_agree_back);
        follow(agreement, CaptchaActivity.class);
    }
}
