/*
 * Opens H5WebView with baseURL and defaultTitle extras and checks how its WebViewClient routes
 * links. Ordinary pages load in the web view. Opennative links are intercepted: a known page name
 * starts its native activity, and an unknown one starts nothing.
 */
package com.telvelia.mall.H5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.activity.mineui.InviteFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** A web page of the app opens a native page through the protocol link. */
@RunWith(RobolectricTestRunner.class)
public class H5WebViewTest {

    /**
     * No network is needed: the shadow web view only records the URLs it is asked to load.
     */
    private static final String PAGE = "http://test.shop.example/h5/invite.html";

    @Test
    public void openNativeLinkOpensTheInvitePage() {
        Intent intent = new Intent();
        intent.putExtra("baseURL", PAGE);
        intent.putExtra("defaultTitle", "邀请有礼");
        H5WebView page = AppDriver.launch(H5WebView.class, intent);
        // The web view has no id and is found as the first child of the content root.
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // Returning false leaves the web view to load the page itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://test.shop.example/h5/rules.html"));
        // The protocol link is consumed (true) even for an unknown page name, yet no activity
        // starts.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://test.shop.example/himalaya-web/opennative?page=UNKNOWN"));
        assertNull(app.getNextStartedActivity());
        // The page name is matched exactly as spelled here, and it opens InviteFriendActivity.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://test.shop.example/himalaya-web/opennative?page=MINE_INVITE_FIEND"));
        assertEquals(InviteFriendActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
