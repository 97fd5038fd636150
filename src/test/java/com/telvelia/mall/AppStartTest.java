package com.telvelia.mall;

import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.Digests;
import com.jalnedor.core.util.MiscUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The app from its launcher screen, as the README's start command runs it: each screen reached is
 * printed with its visible text and drawn to target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void setUp() {
        // Every test starts against an empty test backend.
        AppDriver.backend();
    }

    /**
     * Prints the visible text together with the path of the drawn picture.
     */
    private static void show(Activity screen, String name) throws Exception {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppDriver.visibleText(screen)
                + "  [" + AppDriver.screenshot(screen, name) + "]");
    }

    /** First launch: guide pages, the last one's enter button opens the login screen. */
    @Test
    public void firstLaunchShowsGuideThenLogin() throws Exception {
        StartActivity start = launch(StartActivity.class);
        ViewPager pager = start.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        show(start, "1-guide");
        // Three seconds on the looper clock let the pager turn once on its own, to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the pages turn by themselves
        assertEquals(1, pager.getCurrentItem());
        ViewGroup dots = start.findViewById(R.id.ll);
        dots.getChildAt(dots.getChildCount() - 1).performClick(); // a tap on the last dot jumps there
        // The enter button shows only on the last page.
        assertEquals(View.VISIBLE, start.findViewById(R.id.tv_enter).getVisibility());
        AppDriver.click(start, R.id.tv_enter);
        LoginActivity login = follow(start, LoginActivity.class);
        show(login, "2-login");
    }

    /** A later launch with a saved account logs in by itself and opens the main screen. */
    @Test
    public void laterLaunchLogsInWithSavedAccount() throws Exception {
        AppDriver.registerUser("13900000001", "secret1");
        // The saved account and digested password are what an earlier login leaves, so the start
        // screen logs in by itself.
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_account", "13900000001");
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_pd", Digests.digest("secret1"));
        AlaConfig.init(RuntimeEnvironment.getApplication()); // the process starts again: a later launch
        // The 3 s splash runs while the saved account logs in: its clock stands still until the
        // answer is in, as the request takes far less than that on a device.
        ShadowChoreographer.setPaused(true);
        // Only created: starting and resuming wait until the login answer is in.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).create();
        // A saved token means the login answer has been handled.
        AppDriver.waitUntil("auto-login", () -> MiscUtils.isNotEmpty(MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_token", "")));
        StartActivity start = controller.start().resume().visible().get();
        ShadowChoreographer.setPaused(false);
        // Six seconds is more than the 3 s splash, so the main screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        MainActivity main = follow(start, MainActivity.class);
        show(main, "3-main");
    }
}
