/*
 * Walks one order through OrderManagerImpl against the test server. A logged-in user places an
 * unpaid order and the server marks it paid. Refund apply, refund status, refund cancel, service
 * finish and comment then run in turn, with the order detail read between steps to check its
 * status. loginAndPlaceOrder builds the order through the API classes directly and is also used by
 * the WeChat pay test. A single Ui recorder takes every callback, so each manager call must be
 * followed by ok or await before the next.
 */
package com.telvelia.mallmanager.impl;

import static com.telvelia.mallmanager.impl.MallTestSupport.params;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mallapi.impl.GoodsApiImpl;
import com.telvelia.mallapi.impl.OrderApiImpl;
import com.telvelia.mallapi.impl.UserApiImpl;
import com.telvelia.mallapi.rspentity.order.OrderDetailEntity;
import com.telvelia.mallapi.rspentity.order.OrderRefundStatusEntity;
import com.telvelia.mallmanager.uiinterface.order.AppealRefundUI;
import com.telvelia.mallmanager.uiinterface.order.CancleRefundUI;
import com.telvelia.mallmanager.uiinterface.order.FinishServiceUI;
import com.telvelia.mallmanager.uiinterface.order.GetOrderDetailUI;
import com.telvelia.mallmanager.uiinterface.order.GetRefundStatusUI;
import com.telvelia.mallmanager.uiinterface.order.OrderCommentUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderManagerImplTest {

    /**
     * Several interfaces share callback names, so one onSuccess(Boolean), one onSuccess(boolean)
     * and one onFailure serve several of them, and all write the same recorded value.
     */
    static class Ui extends MallTestSupport.Recorder implements AppealRefundUI, GetRefundStatusUI, CancleRefundUI,
            GetOrderDetailUI, FinishServiceUI, OrderCommentUI {
        public void onSuccess(Boolean r) { set(r); }
        public void onSuccess(boolean r) { set(r); }
        public void onFailure(Exception e) { set(e); }
        public void onSuccess(OrderRefundStatusEntity r) { set(r); }
        public void onSuccess(OrderDetailEntity r) { set(r); }
        public void onCancelRefundFailure(Exception e) { set(e); }
        public void onFinishServiceFailure(Exception e) { set(e); }
    }

    /** An unpaid order of one air-conditioner cleaning, as the confirm screen places it. */
    static String loginAndPlaceOrder(String mobile) throws Exception {
        MallTestSupport.login(mobile);
        // The new address's id goes into the order, so the address must exist before the order is
        // built.
        long addressId = new UserApiImpl().addAddress(params("consignee", "张三", "mobile", mobile, "province", "云南省",
                "city", "昆明市", "address", "一号")).getAddressId();
        // The order must name a price row of goods 1; the first one listed is taken.
        long priceId = new GoodsApiImpl().getGoodsProperty(params("goodsId", "1")).getGoodsPriceList().get(0).getRid();
        JSONArray goods = new JSONArray();
        goods.add(params("goodsId", "1", "propertyPriceId", String.valueOf(priceId), "goodsCount", "1"));
        // Every field here is a string; goodsList is put in afterwards as a real array, while the
        // outer orderList is sent encoded as a string.
        JSONObject order = params("addressId", String.valueOf(addressId), "couponId", "0", "invoice", "0", "timeType", "2");
        order.put("goodsList", goods);
        JSONArray orders = new JSONArray();
        orders.add(order);
        // The order list is turned into JSON text and passed through MiscUtils.encode before being
        // sent; the returned order ids come back as one string.
        return new OrderApiImpl().createOrder(params("orderList", MiscUtils.encode(orders.toJSONString()))).getOrderIds();
    }

    /** Refund apply, refund cancel, service finish and comment each reach the path their names say. */
    @Test
    public void refundServiceAndCommentReachTheirPaths() throws Exception {
        OrderManagerImpl manager = new OrderManagerImpl(MallTestSupport.start());
        Ui ui = new Ui();
        String orderId = loginAndPlaceOrder("13800000011");
        // A refund needs a paid order, so the server marks the order paid before any manager call.
        MallServer.markPaid(orderId);
        JSONObject order = params("orderId", orderId);

        manager.appealRefund(params("orderId", orderId, "reason", "不想要了", "amount", "30", "urls", ""), ui);
        // Each ok waits for the callback and resets the recorder for the next call.
        assertEquals(true, ui.ok());
        manager.getRefundStatus(order, ui);
        // The refund status reports the 30 asked for in the apply call.
        assertEquals(30, ui.<OrderRefundStatusEntity>ok().getRefundMoney(), 0.001);
        manager.cancelRefund(order, ui);
        assertEquals(true, ui.ok());
        manager.getOrderDetail(order, ui);
        assertEquals(2, ui.<OrderDetailEntity>ok().getOrderStatus());

        // Four server-side steps move the order on to where finishService is accepted.
        for (int i = 0; i < 4; i++) {
            MallServer.advanceOrder(orderId);
        }
        manager.finishService(order, ui);
        assertEquals(true, ui.ok());
        manager.getOrderDetail(order, ui);
        OrderDetailEntity detail = ui.ok();
        // Finishing the service leaves status 9, and the comment below moves it to 10.
        assertEquals(9, detail.getOrderStatus());

        JSONArray comments = new JSONArray();
        // Each comment must name an order item, taken here from the detail just read.
        comments.add(params("orderId", orderId, "orderItemId", String.valueOf(detail.getOrderItemGoodsInfo().get(0).getRid()),
                "goodsScore", "5", "deliverScore", "5", "serviceScore", "5", "comment", "很好"));
        // commentList is sent as plain JSON text, without the encode that orderList went through
        // at order time.
        manager.orderComment(params("commentList", comments.toJSONString()), ui);
        assertEquals(true, ui.ok());
        manager.getOrderDetail(order, ui);
        assertEquals(10, ui.<OrderDetailEntity>ok().getOrderStatus());
    }
}
