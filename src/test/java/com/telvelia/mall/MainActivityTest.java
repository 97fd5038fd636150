package com.telvelia.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.telvelia.mall.fragment.HomeFragment;
import com.telvelia.mall.fragment.MineFragment;
import com.telvelia.mall.fragment.ShopCartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen's four tabs and the tab an intent names (job 14). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag());
    }

    @Test
    public void opensTheTabTheIntentNames() {
        AppDriver.backend();
        MainActivity main = AppDriver.login("13900000061", "secret1");
        assertEquals(4, main.tabHost.getTabWidget().getTabCount());
        assertTrue(shown(main) instanceof HomeFragment);

        ActivityController<MainActivity> cart = Robolectric.buildActivity(MainActivity.class,
                new Intent(main, MainActivity.class).putExtra(MainActivity.EXTRA_CURRENT_TAB, 2)).setup();
        AppDriver.idle();
        assertTrue(shown(cart.get()) instanceof ShopCartFragment);

        cart.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.EXTRA_CURRENT_TAB, 3));
        AppDriver.idle();
        assertTrue(shown(cart.get()) instanceof MineFragment);
        TextView mine = cart.get().tabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tab_text);
        assertEquals(main.getResources().getColor(R.color.tab_pressed_color), mine.getCurrentTextColor());

        cart.get().onBackPressed();
        assertEquals("再按一次退出程序", AppDriver.lastToast());
    }
}
