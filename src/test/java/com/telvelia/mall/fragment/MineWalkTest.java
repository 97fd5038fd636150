package com.telvelia.mall.fragment;

import android.app.Activity;
import com.telvelia.mall.*;
import com.telvelia.mall.activity.mineui.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineWalkTest {
    @Test
    public void walk() throws Exception {
        AppDriver.backend();
        MainActivity main = AppDriver.login("13900000001", "secret1");
        MineFragment mine = (MineFragment) AppDriver.openTab(main, 3);
        AppDriver.waitUntil("nick", () -> mine.tvUseraccount.getText().length() > 0);
        System.out.println("MINE: " + AppDriver.visibleText(main));
        int[] ids = {R.id.rv_user_info, R.id.ll_coupon, R.id.ll_wallet, R.id.ll_message, R.id.tv_setting};
        Class[] cls = {PersonInfoActivity.class, CouponActivity.class, WalletActivity.class, MessageActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            try {
                AppDriver.click(main, ids[i]);
                Activity a = AppDriver.follow(main, cls[i]);
                for (int k = 0; k < 30; k++) { AppDriver.idle(); Thread.sleep(20); }
                System.out.println("SCREEN " + cls[i].getSimpleName() + ": " + AppDriver.visibleText(a) + " TOAST " + AppDriver.lastToast());
            } catch (Throwable t) {
                System.out.println("FAIL " + cls[i].getSimpleName());
                t.printStackTrace(System.out);
            }
        }
    }
}
