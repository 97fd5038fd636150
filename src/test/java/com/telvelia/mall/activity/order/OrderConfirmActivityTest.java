/*
 * Places orders from the cart through OrderConfirmActivity and checks the address, coupon and
 * price it fills in, the screens it opens for address, service time, invoice and coupon, and what
 * reaches the server. Every test logs in through Orders, puts lines in the cart through the API,
 * and opens the confirm screen from the cart tab once its prices have loaded. Choices made on a
 * child screen reach the confirm screen only after Orders.returnResult hands back that screen's
 * result. Submitting then follows to PayDeskActivity, whose order id extra is used to read the
 * order back from the server.
 */
package com.telvelia.mall.activity.order;

import static com.telvelia.mall.AppDriver.follow;
import static com.telvelia.mall.AppDriver.waitUntil;
import static com.telvelia.mall.activity.order.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.PayDeskActivity;
import com.telvelia.mall.activity.ReceiptActivity;
import com.telvelia.mall.activity.SetServiceTimeActivity;
import com.telvelia.mall.activity.mineui.AddressActivity;
import com.telvelia.mall.activity.mineui.CouponActivity;
import com.telvelia.mallapi.impl.OrderApiImpl;
import com.telvelia.mallapi.impl.UserApiImpl;
import com.telvelia.mallapi.rspentity.order.OrderDetailEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of any login or API call.
        AppDriver.backend();
    }

    /**
     * The tv_price id is looked up under rl_submit, so only the submit bar's copy of the price is
     * read.
     */
    private static String price(OrderConfirmActivity confirm) {
        return ((TextView) confirm.findViewById(R.id.rl_submit).findViewById(R.id.tv_price)).getText().toString();
    }

    /** The default address and the best coupon are filled in; submit opens the pay desk. */
    @Test
    public void confirmWithDefaultAddressAndSubmit() throws Exception {
        MainActivity main = Orders.login();
        Orders.addToCart(1, 101, 2);
        Orders.addToCart(3, 301, 1);
        OrderConfirmActivity confirm = Orders.confirmFromCart(main);
        assertEquals("张三", text(confirm, R.id.tv_name));
        assertEquals("新人立减10元", text(confirm, R.id.tv_coupon_time));
        // pickNoCoupon prices one unit of goods 1 at 80.00 without the coupon and 70.00 with it,
        // so two units here come to 160.00, and goods 3 with the coupon accounts for the remaining
        // 80.00.
        assertEquals("240.00", price(confirm));

        AppDriver.click(confirm, R.id.tv_submit_order);
        PayDeskActivity desk = follow(confirm, PayDeskActivity.class);
        String orderId = desk.getIntent().getStringExtra(PayDeskActivity.EXTRA_ORDER_ID);
        // The pay desk gets the same amount as a plain number string, 240.0, not the two-decimal
        // form shown on screen.
        assertEquals("240.0", desk.getIntent().getStringExtra(PayDeskActivity.EXTRA_MONEY));
        // Status 0 is what the server holds for the order right after submission.
        assertEquals(0, Orders.status(orderId));
    }

    /** With no address the order is not placed. */
    @Test
    public void submitWithoutAddressAsksForOne() throws Exception {
        MainActivity main = Orders.loginWithoutAddress();
        Orders.addToCart(1, 101, 1);
        OrderConfirmActivity confirm = Orders.confirmFromCart(main);
        // The missing address is shown as text on the screen, and submitting gives a toast asking
        // for one.
        assertTrue(AppDriver.visibleText(confirm).contains("您还没有添加收货地址哟"));
        AppDriver.click(confirm, R.id.tv_submit_order);
        assertEquals("请选择地址", AppDriver.lastToast());
    }

    /** The address list in choose mode hands the tapped address back. */
    @Test
    public void pickAnotherAddress() throws Exception {
        MainActivity main = Orders.login();
        // A second address is added after login, so the list holds two.
        new UserApiImpl().addAddress(Orders.params("consignee", "李四", "mobile", "13900000099", "province", "云南省", "city", "大理市", "address", "二号"));
        Orders.addToCart(1, 101, 1);
        OrderConfirmActivity confirm = Orders.confirmFromCart(main);
        AppDriver.click(confirm, R.id.rl_address);
        AddressActivity address = follow(confirm, AddressActivity.class);
        ListView list = address.findViewById(R.id.lv_address);
        // Waits for both the adapter count and the laid-out children, because performItemClick
        // below needs a child view for the row.
        waitUntil("addresses", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        // The row order is not assumed: the row for 李四 is 0 if that name comes first in the screen
        // text, else 1.
        int row = AppDriver.visibleText(address).indexOf("李四") < AppDriver.visibleText(address).indexOf("张三") ? 0 : 1;
        list.performItemClick(list.getChildAt(row), row, row);
        Orders.returnResult(confirm, address);
        assertEquals("李四", text(confirm, R.id.tv_name));
    }

    /** The service time and the company invoice come back and go out with the order. */
    @Test
    public void serviceTimeAndInvoiceGoWithTheOrder() throws Exception {
        MainActivity main = Orders.login();
        Orders.addToCart(1, 101, 1);
        OrderConfirmActivity confirm = Orders.confirmFromCart(main);

        AppDriver.click(confirm, R.id.rv_serve);
        SetServiceTimeActivity time = follow(confirm, SetServiceTimeActivity.class);
        AppDriver.click(time, R.id.rb_afternoon);
        AppDriver.click(time, R.id.tv_save);
        Orders.returnResult(confirm, time);
        assertTrue(text(confirm, R.id.tv_serve_time).endsWith(" 下午"));

        AppDriver.click(confirm, R.id.rv_receipt);
        ReceiptActivity receipt = follow(confirm, ReceiptActivity.class);
        AppDriver.click(receipt, R.id.tb_detail_time);
        AppDriver.click(receipt, R.id.rb_company);
        AppDriver.type(receipt, R.id.tv_company_name, "昆明某公司");
        AppDriver.click(receipt, R.id.tv_save);
        Orders.returnResult(confirm, receipt);
        assertEquals("公司发票", text(confirm, R.id.tv_receipt));

        AppDriver.click(confirm, R.id.tv_submit_order);
        PayDeskActivity desk = follow(confirm, PayDeskActivity.class);
        OrderDetailEntity order = new OrderApiImpl().getOrderDetail(Orders.params("orderId", desk.getIntent().getStringExtra(PayDeskActivity.EXTRA_ORDER_ID)));
        // The afternoon choice reaches the server as time range 2 and the company name as the
        // invoice header.
        assertEquals(2, order.getTimeRange());
        assertEquals("昆明某公司", order.getInvoiceHeader());
    }

    /** "no waiting" places the order without a service day. */
    @Test
    public void noWaitingNeedsNoServiceDay() throws Exception {
        MainActivity main = Orders.login();
        Orders.addToCart(1, 101, 1);
        OrderConfirmActivity confirm = Orders.confirmFromCart(main);
        AppDriver.click(confirm, R.id.rv_serve);
        SetServiceTimeActivity time = follow(confirm, SetServiceTimeActivity.class);
        // Only the toggle is tapped, and no day is picked before save.
        AppDriver.click(time, R.id.tb_detail_time);
        AppDriver.click(time, R.id.tv_save);
        Orders.returnResult(confirm, time);
        assertEquals("不限服务时间", text(confirm, R.id.tv_serve_time));
        AppDriver.click(confirm, R.id.tv_submit_order);
        PayDeskActivity desk = follow(confirm, PayDeskActivity.class);
        // The order read back must carry time type 2.
        assertEquals(2, new OrderApiImpl().getOrderDetail(Orders.params("orderId", desk.getIntent().getStringExtra(PayDeskActivity.EXTRA_ORDER_ID))).getTimeType());
    }

    /** Choosing no coupon in the coupon list prices the order again without it. */
    @Test
    public void pickNoCoupon() throws Exception {
        MainActivity main = Orders.login();
        Orders.addToCart(1, 101, 1);
        OrderConfirmActivity confirm = Orders.confirmFromCart(main);
        // 70.00 with the best coupon applied.
        assertEquals("70.00", price(confirm));
        AppDriver.click(confirm, R.id.rv_coupon);
        CouponActivity coupons = follow(confirm, CouponActivity.class);
        ListView list = coupons.findViewById(R.id.lv_coupon);
        // Two coupons apply to this order.
        waitUntil("useful coupons", () -> list.getAdapter().getCount() == 2);
        AppDriver.click(coupons, R.id.cb_no_coupon);
        AppDriver.click(coupons, R.id.tv_action);
        Orders.returnResult(confirm, coupons);
        // Repricing after the result is asynchronous, so the test waits for 80.00, the price
        // without the 10 off.
        waitUntil("price without coupon", () -> price(confirm).equals("80.00"));
    }
}
