/*
 * Runs the pay desk against MallServer, with the test paid switches of the Alipay and WeChat SDK
 * wrappers. Each test starts from a new order placed by a login without an address. tearDown turns
 * both switches off so a paid answer cannot carry into the next test. A paid flow needs both the
 * SDK switch and MallServer.markPaid, since the order's status is read back from the server.
 */
package com.telvelia.mall.activity;

import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalnedor.core.config.AlaConfig;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.order.OrderDetailActivity;
import com.telvelia.mall.activity.order.OrderListActivity;
import com.telvelia.mall.activity.order.Orders;
import com.telvelia.mall.wxapi.WXPayEntryActivity;
import com.telvelia.mallmanager.AlipayManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import mallserver.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayDeskActivityTest {

    /**
     * The id of the order placed in setUp; desk() sends it as a string extra.
     */
    private String orderId;

    @Before
    public void setUp() throws Exception {
        AppDriver.backend();
        Orders.loginWithoutAddress();
        orderId = Orders.placeOrder(1, 101, 1);
    }

    @After
    public void tearDown() {
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPaid(false);
    }

    /** The desk as the confirm screen opens it. */
    private PayDeskActivity desk() {
        // Money is passed as the string "70.0" together with the order id, as the confirm screen
        // sends them.
        return AppDriver.launch(PayDeskActivity.class, new Intent()
                .putExtra(PayDeskActivity.EXTRA_MONEY, "70.0").putExtra(PayDeskActivity.EXTRA_ORDER_ID, orderId));
    }

    private static void waitToast(String text) {
        // Polls until the latest toast equals text, so an earlier toast with other text does not
        // satisfy it.
        waitUntil("toast " + text, () -> text.equals(AppDriver.lastToast()));
    }

    /** Alipay answers unpaid by default; the desk says so and the order stays unpaid. */
    @Test
    public void alipayUnpaidByDefault() throws Exception {
        PayDeskActivity desk = desk();
        AppDriver.click(desk, R.id.btn_pay_desk);
        waitToast("用户取消支付");
        // The status stays 0 because nothing marked the order paid.
        assertEquals(0, Orders.status(orderId));
    }

    /** Paid through Alipay, the success page opens and leads to the order list. */
    @Test
    public void alipayPaidOpensSuccessPage() throws Exception {
        PayTask.setTestPaid(true);
        // Marked paid on the server before the desk opens, so whatever the app reads back after
        // the SDK answer sees a paid order.
        MallServer.markPaid(orderId);
        PayDeskActivity desk = desk();
        AppDriver.click(desk, R.id.btn_pay_desk);
        PlaySucceedActivity done = follow(desk, PlaySucceedActivity.class);
        // The success page gets the order number as a Long parsed from the same id.
        assertEquals(Long.valueOf(orderId), done.getIntent().getSerializableExtra("__intent_extra_order_no"));
        assertEquals(2, Orders.status(orderId));
        assertEquals("查看订单", ((TextView) done.findViewById(R.id.tv_return)).getText().toString());
        AppDriver.click(done, R.id.tv_return);
        follow(done, OrderListActivity.class);
    }

    /** WeChat Pay answers cancelled by default, through its callback screen. */
    @Test
    public void wechatUnpaidByDefault() throws Exception {
        PayDeskActivity desk = desk();
        // Ticking the WeChat box routes the pay button through WXPayEntryActivity instead of
        // Alipay.
        AppDriver.click(desk, R.id.cb_wei_box);
        AppDriver.click(desk, R.id.btn_pay_desk);
        follow(desk, WXPayEntryActivity.class);
        waitToast("取消支付");
        assertEquals(0, Orders.status(orderId));
    }

    /** Paid through WeChat, the callback's success is validated on the server and the success page opens. */
    @Test
    public void wechatPaidIsValidated() throws Exception {
        WXAPIFactory.setTestPaid(true);
        PayDeskActivity desk = desk();
        AppDriver.click(desk, R.id.cb_wei_box);
        // Loops until no started intent is left, so the next intent read is the pay request.
        while (shadowOf(desk).getNextStartedActivity() != null) {
            AppDriver.idle(); // screens the login opened
        }
        AppDriver.click(desk, R.id.btn_pay_desk);
        // peek leaves the intent in place for follow(), and the order is marked paid only once the
        // request has gone out.
        waitUntil("pay request", () -> shadowOf(desk).peekNextStartedActivity() != null);
        MallServer.markPaid(orderId);
        follow(desk, WXPayEntryActivity.class);
        follow(desk, PlaySucceedActivity.class);
        assertEquals(2, Orders.status(orderId));
    }

    /** The pay results Alipay can report, as the desk tells them. */
    @Test
    public void payResultMessages() {
        desk();
        // Each pair is an action and the toast it should give; the broadcast is limited to the
        // app's own package.
        String[][] cases = {{AlipayManager.actionPayProcessing, "正在支付中"}, {AlipayManager.actionPayFailure, "支付异常"},
                {AlipayManager.actionNetworkError, "网络连接异常"}, {PayDeskActivity.WX_CANCEL_ACTION, "取消支付"}};
        for (String[] c : cases) {
            AlaConfig.getContext().sendBroadcast(new Intent(c[0]).setPackage(AlaConfig.getContext().getPackageName()));
            waitToast(c[1]);
        }
    }

    /** A group buy's balance, from the order detail once the deposit is paid. */
    @Test
    public void groupBuyBalance() throws Exception {
        String group = Orders.placeOrder(5, 501, 1);
        MallServer.markPaid(group); // the deposit
        OrderDetailActivity detail = AppDriver.launch(OrderDetailActivity.class, new Intent().putExtra("__intent_extra_order_no", group));
        // The pay button showing means the detail has loaded.
        waitUntil("detail", () -> detail.findViewById(R.id.tv_order_pay).isShown());
        AppDriver.click(detail, R.id.tv_order_pay);
        // The text ends in a start-end window, and the piece after its last '-' is the end.
        String window = ((TextView) detail.findViewById(R.id.tv_order_pay_date)).getText().toString(); // 支付时间：start-end
        PayGroupDeskActivity desk = follow(detail, PayGroupDeskActivity.class);
        assertTrue(AppDriver.visibleText(desk), AppDriver.visibleText(desk).contains("310.00元"));
        String deskWindow = ((TextView) desk.findViewById(R.id.tv_time)).getText().toString();
        // The desk's window must have the same end: the piece after its first '-' must begin with
        // the detail's end piece.
        assertTrue(deskWindow, deskWindow.split("-")[1].startsWith(window.substring(window.lastIndexOf('-') + 1)));
        AppDriver.click(desk, R.id.tv_pay);
        waitToast("用户取消支付");
        // The cancelled balance leaves the status at 1, as the deposit left it.
        assertEquals(1, Orders.status(group));

        PayTask.setTestPaid(true);
        // Marks the balance paid on the server, so the next pay with the Alipay switch on reads as
        // paid.
        MallServer.markPaid(group);
        AppDriver.click(desk, R.id.tv_pay);
        follow(desk, PlaySucceedActivity.class);
        assertEquals(2, Orders.status(group));
    }
}
