/*
 * Logs in, puts orders or a pushed message on the test backend, opens the mine tab (index 3) and
 * polls its views until the asynchronous profile and count answers land. The badge test depends on
 * MainActivity re-reading unread counts when it resumes after a sub-screen opens. returnTo drives
 * that pause and resume through Instrumentation. The mine tab's dot is found by walking the
 * window's view tree.
 */
package com.telvelia.mall.fragment;

import static com.telvelia.mall.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.mineui.CouponActivity;
import com.telvelia.mall.activity.mineui.MessageActivity;
import com.telvelia.mall.activity.order.Orders;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mine tab's profile summary and counts, and the unread badges pushes leave. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void mineTabShowsProfileAndOrderCounts() throws Exception {
        AppDriver.backend();
        MainActivity main = AppDriver.login("13900000001", "secret1");
        // One order is placed and left unpaid, so the waiting-to-pay count reads 1 while the other
        // order counts stay hidden.
        Orders.placeOrder(1, 101, 1);
        MiscUtils.putLong("com.telvelia.mall.sp.fixed", "__app_coupon_dialog_time", System.currentTimeMillis());
        MineFragment mine = (MineFragment) AppDriver.openTab(main, 3);
        // The account is shown masked: 13900000001 keeps its first three and last four digits,
        // giving 139****0001.
        waitUntil("profile", () -> "139****0001".equals(mine.tvUseraccount.getText().toString()));
        assertEquals("用户0001", mine.tvUserNickname.getText().toString());
        waitUntil("order counts", () -> mine.tvWaitPayNumber.getVisibility() == View.VISIBLE);
        assertEquals("1", mine.tvWaitPayNumber.getText().toString());
        assertEquals(View.GONE, mine.tvWaitGetNumber.getVisibility());
        assertEquals(View.GONE, mine.tvAllOrderNumber.getVisibility());
        assertEquals(View.VISIBLE, mine.tvInviteFriendNumber.getVisibility());
    }

    /** A pushed message is counted on the main tab's dot and the mine badges, and cleared as its screen opens. */
    @Test
    public void pushIsCountedInBadgesUntilItsScreenOpens() {
        AppDriver.backend();
        MainActivity main = AppDriver.login("13900000001", "secret1");
        // Delivers a push of jump type 201 as the push SDK would; the receiver counts it for that
        // type and in the overall message count.
        JPushInterface.deliverMessage("{\"title\":\"优惠券到账\",\"content\":\"您获得一张优惠券\",\"pushJumpType\":\"201\"}");
        AppDriver.idle();
        MineFragment mine = (MineFragment) AppDriver.openTab(main, 3);
        // One push gives the mine tab's dot, a coupon badge of 1 and a message badge of 1.
        assertEquals(View.VISIBLE, mineTabDotVisibility(main));
        assertEquals("1", mine.tvCouponNumber.getText().toString());
        assertEquals(View.VISIBLE, mine.tvCouponNumber.getVisibility());
        assertEquals("1", mine.tvMessageNumber.getText().toString());

        AppDriver.click(main, R.id.ll_coupon);
        AppDriver.follow(main, CouponActivity.class);
        // The badge refresh happens when main resumes, so the coupon badge only hides after
        // returnTo; the message badge is untouched.
        returnTo(main);
        assertEquals(View.GONE, mine.tvCouponNumber.getVisibility());
        assertEquals(View.VISIBLE, mine.tvMessageNumber.getVisibility());

        AppDriver.click(main, R.id.ll_message);
        AppDriver.follow(main, MessageActivity.class);
        returnTo(main);
        assertEquals(View.GONE, mine.tvMessageNumber.getVisibility());
        // The dot is checked again after switching to the home tab, once the message screen has
        // cleared the count.
        AppDriver.openTab(main, 0);
        assertEquals(View.GONE, mineTabDotVisibility(main));
    }

    /** The person comes back from the screen the main screen opened: it pauses and resumes. */
    private static void returnTo(MainActivity main) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause then resume mimics coming back from the opened screen; idle runs any refresh work
        // the resume posted.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        AppDriver.idle();
    }

    /** The dot of the mine tab, the last of the tab indicators. */
    private static int mineTabDotVisibility(MainActivity main) {
        // Keeps the last view with id unread in depth-first order, which is the mine tab's, the
        // last tab indicator.
        View dot = null;
        for (View view : descendants(main.getWindow().getDecorView(), new ArrayList<>())) {
            if (view.getId() == R.id.unread) {
                dot = view;
            }
        }
        return dot.getVisibility();
    }

    /**
     * Pre-order depth-first walk: the view first, then each child's subtree in index order, all
     * appended to the same `out` list that is returned.
     */
    private static List<View> descendants(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                descendants(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
