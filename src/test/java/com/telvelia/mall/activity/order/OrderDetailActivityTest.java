/*
 * Drives the order screens against the MallServer backend, tapping as a user would and checking
 * toasts and the order status held by the server. setUp logs in a user without an address. Each
 * test places an order, and MallServer may move it on: paid, pay window expired, or advanced. The
 * helpers chain together: list opens one status list from the mine tab and waits for its rows,
 * detail taps the first order, sure confirms the latest dialog, and pick answers an image-picker
 * launch with a temporary photo file.
 */
package com.telvelia.mall.activity.order;

import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.GoodsCommentActivity;
import com.telvelia.mall.activity.PayDeskActivity;
import com.telvelia.mall.widget.dialog.FinishServiceDialog;

import mallserver.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.backend();
        main = Orders.loginWithoutAddress();
        // Camera and storage permissions are granted up front, before any screen asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The order list of one status, from the mine tab. */
    private OrderListActivity list(int button, int rows) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppDriver.idle();
        View mine = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE).getView();
        Orders.click(mine, button);
        OrderListActivity list = follow(main, OrderListActivity.class);
        ListView view = list.findViewById(R.id.lv_all_order);
        // With zero rows the wait is for the empty layout. Otherwise the list holds rows plus one
        // year row, so rows 1 expects 2 items. Checking the child count as well makes sure the
        // rows are laid out before getChildAt is used.
        waitUntil(rows + " order rows", () -> rows == 0 ? list.findViewById(R.id.layout_empty).isShown()
                : view.getAdapter().getCount() == rows + 1 && view.getChildCount() == rows + 1); // + the year row
        return list;
    }

    /** The detail of the first order of a list, opened by tapping its row. */
    private static OrderDetailActivity detail(OrderListActivity list, int button) {
        ListView view = list.findViewById(R.id.lv_all_order);
        // Child 1 is the first order, because child 0 is the year row.
        view.performItemClick(view.getChildAt(1), 1, 1);
        OrderDetailActivity detail = follow(list, OrderDetailActivity.class);
        // The wait ends once the given action button is shown, which only happens after the detail
        // has loaded in the state the caller expects.
        waitUntil("detail", () -> detail.findViewById(button).isShown());
        return detail;
    }

    private static void sure() {
        // Confirms whichever dialog was shown last. Callers call this right after the click that
        // opens the confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        AppDriver.idle();
    }

    private static ArrayList<String> photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The decoded bytes are written to a temp file with a .png suffix, and its path is
            // returned in the list form the picker result carries.
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        return paths;
    }

    /** Picks photos through the image picker the screen opens (the stand-in's result). */
    private static void pick(Activity screen, GridView grid) throws Exception {
        // Cell 0 of the photo grid starts the picker. The started intent is then answered with
        // RESULT_OK and the photo path under "select_result", as the picker would answer.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photo()));
        AppDriver.idle();
    }

    /** The unpaid list from the mine tab; a row's pay button opens the desk; nothing waits for review. */
    @Test
    public void orderListByStatusAndPayFromRow() throws Exception {
        String orderId = Orders.placeOrder(1, 101, 1);
        OrderListActivity list = list(R.id.tv_wait_pay, 1);
        ((ListView) list.findViewById(R.id.lv_all_order)).getChildAt(1).findViewById(R.id.tv_pay).performClick();
        PayDeskActivity desk = follow(list, PayDeskActivity.class);
        assertEquals(orderId, desk.getIntent().getStringExtra(PayDeskActivity.EXTRA_ORDER_ID));
        // The list is finished before a second list is opened from the main screen, which must
        // show the empty layout because no order waits for review.
        list.finish();
        list(R.id.tv_wait_comment, 0);
    }

    /** Back on the list from its detail, a shown order opens before the reload is in. */
    @Test
    public void shownOrderOpensWhileTheListReloads() throws Exception {
        String orderId = Orders.placeOrder(1, 101, 1);
        OrderListActivity list = list(R.id.tv_all_order, 1);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // A pause followed by a resume stands for coming back from the detail and starts a reload.
        // The click right after it does not wait, so it must open the order that is already shown,
        // with its id in the extra.
        instrumentation.callActivityOnPause(list);
        instrumentation.callActivityOnResume(list);
        ListView view = list.findViewById(R.id.lv_all_order);
        view.performItemClick(view.getChildAt(1), 1, 1);
        assertEquals(orderId, follow(list, OrderDetailActivity.class).getIntent().getStringExtra("__intent_extra_order_no"));
    }

    /** An unpaid order's detail offers cancel; confirming it cancels the order. */
    @Test
    public void cancelUnpaidOrder() throws Exception {
        String orderId = Orders.placeOrder(1, 101, 1);
        OrderDetailActivity detail = detail(list(R.id.tv_all_order, 1), R.id.tv_cancel_order);
        assertTrue(detail.findViewById(R.id.tv_order_pay).isShown());
        AppDriver.click(detail, R.id.tv_cancel_order);
        sure();
        // The detail closes itself once the cancel succeeds, and then the toast and the server
        // status 12 are checked.
        waitUntil("cancelled", detail::isFinishing);
        assertEquals("订单取消成功", AppDriver.lastToast());
        assertEquals(12, Orders.status(orderId));
    }

    /** A closed order (pay window passed) can be deleted. */
    @Test
    public void deleteClosedOrder() throws Exception {
        String orderId = Orders.placeOrder(1, 101, 1);
        MallServer.expirePayWindow(orderId);
        OrderDetailActivity detail = detail(list(R.id.tv_all_order, 1), R.id.tv_delete_order);
        AppDriver.click(detail, R.id.tv_delete_order);
        sure();
        waitUntil("deleted", detail::isFinishing);
        list(R.id.tv_all_order, 0);
    }

    /** Refund with a reason and a photo, its progress, then cancelling it. */
    @Test
    public void refundApplyProgressAndCancel() throws Exception {
        String orderId = Orders.placeOrder(1, 101, 1);
        // Once paid, the order is listed under the wait_get button and its detail offers a refund.
        MallServer.markPaid(orderId);
        OrderDetailActivity detail = detail(list(R.id.tv_wait_get, 1), R.id.tv_appeal_refund);
        AppDriver.click(detail, R.id.tv_appeal_refund);
        OrderRefundActivity refund = follow(detail, OrderRefundActivity.class);
        // Committing without a reason only gives a toast, and the screen stays open for the photo
        // and reason that follow.
        AppDriver.click(refund, R.id.tv_commit);
        assertEquals("\u8bf7\u8f93\u5165\u9000\u6b3e\u7406\u7531", AppDriver.lastToast());
        pick(refund, refund.findViewById(R.id.gv_choose_pic));
        AppDriver.type(refund, R.id.ed_reason, "时间冲突");
        AppDriver.click(refund, R.id.tv_commit);
        waitUntil("refund applied", refund::isFinishing);
        // The server status is checked right after the refund screen finishes. Orders.returnResult
        // then hands that screen's result back to the detail, whose reload shows the refund
        // status.
        assertEquals(3, Orders.status(orderId));
        Orders.returnResult(detail, refund);
        waitUntil("refunding", () -> detail.findViewById(R.id.tv_refund_status).isShown());

        AppDriver.click(detail, R.id.tv_refund_status);
        OrderRefundStatusActivity progress = follow(detail, OrderRefundStatusActivity.class);
        // The progress screen shows the refund amount once loaded.
        waitUntil("refund money", () -> Orders.text(progress, R.id.tv_refund_money).equals("80.0"));

        // Cancel refund is tapped on the detail, not on the progress screen. The appeal button
        // coming back and status 2 show the refund was withdrawn.
        AppDriver.click(detail, R.id.tv_cancel_refund);
        waitUntil("refund cancelled", () -> detail.findViewById(R.id.tv_appeal_refund).isShown());
        assertEquals(2, Orders.status(orderId));
    }

    /** Confirming the service opens the review dialog; the review needs stars, then goes in with a photo. */
    @Test
    public void finishServiceAndReview() throws Exception {
        String orderId = Orders.placeOrder(1, 101, 1);
        MallServer.markPaid(orderId);
        // Four advances after payment bring the order to where the detail offers to confirm the
        // service.
        for (int i = 0; i < 4; i++) {
            MallServer.advanceOrder(orderId);
        }
        OrderDetailActivity detail = detail(list(R.id.tv_all_order, 1), R.id.tv_ensure_service);
        AppDriver.click(detail, R.id.tv_ensure_service);
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() instanceof FinishServiceDialog);
        // The status is 9 once the dialog shows, before any review is written.
        assertEquals(9, Orders.status(orderId));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comment).performClick();
        GoodsCommentActivity comment = follow(detail, GoodsCommentActivity.class);

        AppDriver.click(comment, R.id.btn_comment);
        waitUntil("no stars", () -> "你还没有评分喔".equals(AppDriver.lastToast()));
        // The first row of the review list holds the three rating bars.
        ViewGroup row = (ViewGroup) ((ListView) comment.findViewById(R.id.list_view)).getChildAt(0);
        for (int bar : new int[]{R.id.rb_goods_score, R.id.rb_deliver_score, R.id.rb_service_score}) {
            RatingBar stars = row.findViewById(bar);
            stars.setRating(5);
            // The listener is called by hand with fromUser true, as a touch would report it.
            // setRating alone is not relied on to reach the screen.
            stars.getOnRatingBarChangeListener().onRatingChanged(stars, 5, true);
        }
        pick(comment, row.findViewById(R.id.gv_pic));
        AppDriver.click(comment, R.id.btn_comment);
        // A successful review returns to the main screen, and the server then reports status 10.
        follow(comment, MainActivity.class);
        assertEquals("评价成功", AppDriver.lastToast());
        assertEquals(10, Orders.status(orderId));
    }
}
