/*
 * Runs the cart against the AppDriver backend. The Orders helpers log in and fill the cart, and
 * then ShopCartActivity is launched directly instead of being reached from a tab. The second test
 * calls ShopCartManagerImpl with the activity as its context, waits for its callback, and confirms
 * the result through ShopCartApiImpl.
 */
package com.telvelia.mall.activity;

import static com.telvelia.mall.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.order.OrderConfirmActivity;
import com.telvelia.mall.activity.order.Orders;
import com.telvelia.mallapi.impl.ShopCartApiImpl;
import com.telvelia.mallmanager.impl.ShopCartManagerImpl;
import com.telvelia.mallmanager.uiinterface.shopcart.CleanShopCartUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    /** The standalone cart lists the cart with its count and checks it out. */
    @Test
    public void standaloneCartListsAndChecksOut() throws Exception {
        Orders.login();
        // Two different goods with one unit each, so the list shows two rows and the total label
        // counts two.
        Orders.addToCart(1, 101, 1);
        Orders.addToCart(3, 301, 1);
        ShopCartActivity cart = AppDriver.launch(ShopCartActivity.class);
        ListView list = cart.findViewById(R.id.lv_shopcart);
        waitUntil("rows", () -> list.getAdapter().getCount() == 2);
        assertEquals("共2件商品", ((TextView) cart.findViewById(R.id.tv_total_unit)).getText().toString());
        // Checking out opens OrderConfirmActivity, which counts as loaded once the priced goods
        // name appears.
        AppDriver.click(cart, R.id.tv_go_pay);
        OrderConfirmActivity confirm = AppDriver.follow(cart, OrderConfirmActivity.class);
        waitUntil("priced", () -> AppDriver.visibleText(confirm).contains("洗衣机清洗"));
    }

    /** The cart manager empties the cart. */
    @Test
    public void managerCleansCart() throws Exception {
        Orders.login();
        Orders.addToCart(1, 101, 1);
        ShopCartActivity cart = AppDriver.launch(ShopCartActivity.class);
        // A one-slot array lets the anonymous callback store its answer: null means no answer yet,
        // and a failure stores false so the wait ends and the assertion then fails.
        Boolean[] done = new Boolean[1];
        new ShopCartManagerImpl(cart).cleanShopCart(new JSONObject(), new CleanShopCartUI() {
            public void onSuccess(Boolean result) {
                done[0] = result;
            }

            public void onFailure(ApiException e) {
                done[0] = false;
            }
        });
        waitUntil("cleaned", () -> done[0] != null);
        assertTrue(done[0]);
        // Reads the cart straight through the API layer, so the check covers the stored cart and
        // not only the screen.
        assertTrue(new ShopCartApiImpl().getShopCartList(new JSONObject()).isEmpty());
    }
}
