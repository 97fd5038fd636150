package com.telvelia.mall.activity.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.fragment.ShopCartFragment;
import com.telvelia.mallapi.impl.OrderApiImpl;
import com.telvelia.mallapi.impl.ShopCartApiImpl;
import com.telvelia.mallapi.impl.UserApiImpl;

/** Shared setup for the cart, order and pay tests: a logged-in user with an address, cart lines and orders. */
public final class Orders {

    public static final String PHONE = "13900000010";

    private Orders() {
    }

    /**
     * Takes key, value, key, value and so on. Each value is stored as its String.valueOf text, so
     * numbers reach the API as strings. An odd count throws on the last key. A key that is not a
     * String throws ClassCastException.
     */
    static JSONObject params(Object... keyValues) {
        JSONObject p = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            p.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        return p;
    }

    /** Logs in (the guides already seen) and gives the user an address; returns the main screen. */
    public static MainActivity login() throws Exception {
        MainActivity main = loginWithoutAddress();
        new UserApiImpl().addAddress(params("consignee", "张三", "mobile", PHONE, "province", "云南省", "city", "昆明市", "address", "一号"));
        return main;
    }

    public static MainActivity loginWithoutAddress() {
        // Both guide flags go false before logging in, so the tests start with the guides already
        // seen.
        MiscUtils.putBoolean("core", "__app_guide_home", false);
        MiscUtils.putBoolean("core", "__app_guide_mine", false);
        return AppDriver.login(PHONE, "secret1");
    }

    /** From the cart tab: select all and check out; the confirm screen once its prices are in. */
    public static OrderConfirmActivity confirmFromCart(MainActivity main) {
        View cart = cartTab(main).getView();
        ListView list = cart.findViewById(R.id.lv_shopcart);
        AppDriver.waitUntil("cart rows", () -> list.getAdapter().getCount() > 0);
        CheckBox all = cart.findViewById(R.id.rb_allChoose);
        // Pressed is held around the click so it reads as a touch, not a programmatic change.
        // ShopCartFragmentTest.press does the same.
        all.setPressed(true);
        all.performClick();
        all.setPressed(false);
        click(cart, R.id.tv_go_pay);
        OrderConfirmActivity confirm = AppDriver.follow(main, OrderConfirmActivity.class);
        // The loading layout goes GONE only once the confirm screen has its prices.
        AppDriver.waitUntil("prices", () -> confirm.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        return confirm;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Hands the result the opened screen set back to the screen that opened it. */
    public static void returnResult(Activity from, Activity opened) {
        // Robolectric does not hand a result back by itself. This passes the opened screen's
        // result code and intent to the opener's onActivityResult.
        shadowOf(from).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        AppDriver.idle();
    }

    /** Puts a goods line in the user's cart (price ids: goods * 100 + 1 is its first price). */
    public static void addToCart(long goodsId, long priceId, int count) throws Exception {
        new ShopCartApiImpl().addToShopCart(params("goodsId", goodsId, "propertyPriceId", priceId, "count", count));
    }

    public static ShopCartFragment cartTab(MainActivity main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        AppDriver.idle();
        return (ShopCartFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SHOPPING);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppDriver.idle();
    }

    /** An unpaid order placed on the server for the logged-in user, as the confirm screen places it. */
    public static String placeOrder(long goodsId, long priceId, int count) throws Exception {
        // Each order gets a fresh address, and that address's id goes into the order.
        long addressId = new UserApiImpl().addAddress(params("consignee", "张三", "mobile", PHONE, "province", "云南省",
                "city", "昆明市", "address", "一号")).getAddressId();
        JSONArray goods = new JSONArray();
        goods.add(params("goodsId", goodsId, "propertyPriceId", priceId, "goodsCount", count));
        JSONObject order = params("addressId", addressId, "couponId", 0, "invoice", 0, "timeType", 2);
        order.put("goodsList", goods);
        JSONArray orders = new JSONArray();
        orders.add(order);
        // orderList is a JSON array of orders, each with its own goodsList, encoded as one string.
        // The returned ids belong to this single order.
        return new OrderApiImpl().createOrder(params("orderList", MiscUtils.encode(orders.toJSONString()))).getOrderIds();
    }

    public static int status(String orderId) throws Exception {
        return new OrderApiImpl().getOrderDetail(params("orderId", orderId)).getOrderStatus();
    }
}
