/*
 * Checks that the main screen opens on home after login and moves to the tab an intent's
 * EXTRA_CURRENT_TAB names. It does this both when the activity is created and when a later new
 * intent arrives. It also checks that the chosen tab's label takes the pressed colour and that a
 * first back press answers with a toast instead of closing. shown() reads the fragment whose tag
 * equals the tab host's current tab tag, so each check sees the fragment of the selected tab.
 */
package com.telvelia.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.telvelia.mall.fragment.CategoryFragment;
import com.telvelia.mall.fragment.HomeFragment;
import com.telvelia.mall.fragment.MineFragment;
import com.telvelia.mall.fragment.ShopCartFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen's four tabs and the tab an intent names. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag());
    }

    @Test
    public void opensTheTabTheIntentNames() {
        AppDriver.backend();
        MainActivity main = AppDriver.login("13900000061", "secret1");
        assertTrue(shown(main) instanceof HomeFragment);

        // A second MainActivity built on an intent with index 2 shows that the extra is honoured
        // at creation, before any newIntent call.
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class,
                new Intent(main, MainActivity.class).putExtra(MainActivity.EXTRA_CURRENT_TAB, 2)).setup();
        AppDriver.idle();
        assertTrue(shown(shell.get()) instanceof ShopCartFragment);
        shell.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.EXTRA_CURRENT_TAB, 1));
        AppDriver.idle();
        assertTrue(shown(shell.get()) instanceof CategoryFragment);
        shell.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.EXTRA_CURRENT_TAB, 3));
        AppDriver.idle();
        assertTrue(shown(shell.get()) instanceof MineFragment);

        ArrayList<View> labels = new ArrayList<>();
        shell.get().tabHost.findViewsWithText(labels, "我的", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText can match any view with that text, so only views with the tab_text id
        // stay, which leaves the tab label first.
        labels.removeIf(v -> v.getId() != R.id.tab_text);
        assertEquals(main.getResources().getColor(R.color.tab_pressed_color), ((TextView) labels.get(0)).getCurrentTextColor());

        // Back is pressed while the mine tab shows, and the expected result is a toast, not a
        // finished activity.
        shell.get().onBackPressed();
        AppDriver.idle();
        assertEquals("再按一次退出程序", AppDriver.lastToast());
    }
}
