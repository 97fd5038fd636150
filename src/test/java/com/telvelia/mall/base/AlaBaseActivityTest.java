/*
 * Checks two behaviours shared by the app's screens: launch extras are read before the views are
 * built, and AppManager holds a screen from its creation until it is destroyed.
 */
package com.telvelia.mall.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.jalnedor.core.config.AlaConfig;
import com.telvelia.mall.LoginActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.mineui.AddressActivity;
import com.telvelia.mall.adapter.ChooseAddressAdapter;
import com.telvelia.mall.tools.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlaBaseActivityTest {

    @Test
    public void extrasAreReadBeforeTheViewsAreSetUp() {
        Intent intent = new Intent(AlaConfig.getContext(), AddressActivity.class)
                .putExtra(AddressActivity.INTENT_EXTRA_DATA_KEY, true);
        // The choose-mode extra is true, and setup runs the whole create-to-resume cycle before
        // the list is checked.
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_address);
        // The choosing adapter is present only if the extra was read before the list's adapter was
        // set.
        assertTrue(list.getAdapter() instanceof ChooseAddressAdapter);
    }

    @Test
    public void screensAreKeptInAppManagerUntilDestroyed() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        assertSame(login, AppManager.getInstance().getActivity(LoginActivity.class));

        // What PasswordSetActivity does once the new account is logged in.
        AppManager.getInstance().finishActivity(LoginActivity.class);
        assertTrue(login.isFinishing());
        controller.destroy();
        assertNull(AppManager.getInstance().getActivity(LoginActivity.class));
    }
}
