/*
 * Exercises the cart tab. Each test logs in through Orders, adds lines to the server cart, opens
 * the tab, then drives selection and checkout or quantity changes. openCart waits until the
 * adapter and the laid-out list both hold the expected rows, because row checkboxes are read from
 * list children. footer joins the item-count and price texts so totals compare as one string.
 * Checkout results are read from main's started activities, and server state is re-read through
 * ShopCartApiImpl.
 */
package com.telvelia.mall.fragment;

import static com.telvelia.mall.AppDriver.waitUntil;
import static com.telvelia.mall.activity.order.Orders.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.order.OrderConfirmActivity;
import com.telvelia.mall.activity.order.Orders;
import com.telvelia.mall.widget.TipsDialog;
import com.telvelia.mallapi.impl.ShopCartApiImpl;
import com.telvelia.mallapi.rspentity.shopcart.ShopCartEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopCartFragmentTest {

    private MainActivity main;
    private View cart;
    private ListView list;

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    private void openCart(int rows) {
        cart = Orders.cartTab(main).getView();
        list = cart.findViewById(R.id.lv_shopcart);
        // Both counts are required: rowBox reads list children, which exist only after layout.
        waitUntil("cart rows", () -> list.getAdapter().getCount() == rows && list.getChildCount() == rows);
    }

    private static void press(CheckBox box) {
        // The box is marked pressed only for the duration of its click; idle then runs posted work
        // such as recomputing the footer.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        AppDriver.idle();
    }

    private CheckBox rowBox(int row) {
        // `row` is a child index, equal to the adapter position only while the list is scrolled to
        // the top.
        return list.getChildAt(row).findViewById(R.id.cb_select);
    }

    private String footer() {
        // Yields text such as "共2件商品 ￥250.00".
        return ((TextView) cart.findViewById(R.id.tv_total_unit)).getText() + " " + ((TextView) cart.findViewById(R.id.tv_total_price)).getText();
    }

    /** The cart lists its rows; checkout needs a selection; select-all totals it and checks out. */
    @Test
    public void selectAllTotalsAndChecksOut() throws Exception {
        main = Orders.login();
        Orders.addToCart(1, 101, 2);
        Orders.addToCart(3, 301, 1);
        openCart(2);
        assertTrue(AppDriver.visibleText(main).contains("空调深度清洗"));
        click(cart, R.id.tv_go_pay);
        // With nothing selected, checkout shows this toast and starts no activity.
        assertEquals("请选择要结算的商品", AppDriver.lastToast());

        press(cart.findViewById(R.id.rb_allChoose));
        // Select-all checks both lines and the footer totals them.
        assertEquals("共2件商品 ￥250.00", footer());
        click(cart, R.id.tv_go_pay);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        // Both selected lines are passed to the confirm screen in its data list.
        assertEquals(2, ((List<?>) next.getSerializableExtra(OrderConfirmActivity.EXTRA_DATA_LIST)).size());
    }

    /** A group-buy item is settled alone; checking it beside a general item shows the tip and is undone. */
    @Test
    public void groupBuyItemIsCheckedAlone() throws Exception {
        main = Orders.login();
        Orders.addToCart(1, 101, 1);
        Orders.addToCart(5, 501, 1);
        openCart(2);
        // The cart's order is not fixed, so the position of the line whose sale type is 2 (the
        // group-buy item) is looked up.
        int group = ((ShopCartEntity) list.getAdapter().getItem(0)).getSaleType() == 2 ? 0 : 1;
        // The general line is checked first; checking the group-buy line beside it then shows the
        // tip. The group-buy line stays unchecked, so the footer holds only the general line.
        press(rowBox(1 - group));
        press(rowBox(group));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertFalse(((ShopCartEntity) list.getAdapter().getItem(group)).isCheck());
        assertEquals("共1件商品 ￥80.00", footer());

        press(cart.findViewById(R.id.rb_allChoose)); // off
        press(cart.findViewById(R.id.rb_allChoose)); // a mixed cart: only the general items
        assertEquals("共1件商品 ￥80.00", footer());
    }

    /** In a cart of group-buy items only, select-all keeps the one already checked and checks it out. */
    @Test
    public void groupOnlySelectAllKeepsTheCheckedItem() throws Exception {
        main = Orders.login();
        Orders.addToCart(5, 501, 1);
        Orders.addToCart(5, 502, 1);
        openCart(2);
        // One group-buy line is checked first; select-all shows the tip and keeps just that line,
        // so checkout sends a one-element list.
        press(rowBox(0));
        press(cart.findViewById(R.id.rb_allChoose));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertTrue(footer().startsWith("共1件商品"));
        click(cart, R.id.tv_go_pay);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(1, ((List<?>) next.getSerializableExtra(OrderConfirmActivity.EXTRA_DATA_LIST)).size());
    }

    /** The counter changes the line on the server (not below its minimum); delete removes it. */
    @Test
    public void changeQuantityAndDelete() throws Exception {
        main = Orders.login();
        Orders.addToCart(4, 401, 2);
        openCart(1);
        // The counter's first child is the minus button and its last the plus button.
        ViewGroup counter = list.getChildAt(0).findViewById(R.id.gc_counter);
        counter.getChildAt(0).performClick();
        AppDriver.idle();
        // The line was added with quantity 2, its minimum, so minus is refused with a toast and
        // nothing is sent.
        assertEquals("该商品数量不能小于2", AppDriver.lastToast());
        counter.getChildAt(counter.getChildCount() - 1).performClick();
        // Plus raises the quantity to 3 once the server answers; the next line reads the server
        // cart again to confirm it.
        waitUntil("count 3", () -> ((ShopCartEntity) list.getAdapter().getItem(0)).getCount() == 3);
        assertEquals(3, new ShopCartApiImpl().getShopCartList(new com.alibaba.fastjson.JSONObject()).get(0).getCount());

        // Deleting the only line shows the empty view, and the server cart is then empty too.
        list.getChildAt(0).findViewById(R.id.rl_delete).performClick();
        waitUntil("empty cart", () -> cart.findViewById(R.id.rv_empty).getVisibility() == View.VISIBLE);
        assertTrue(new ShopCartApiImpl().getShopCartList(new com.alibaba.fastjson.JSONObject()).isEmpty());
    }
}
