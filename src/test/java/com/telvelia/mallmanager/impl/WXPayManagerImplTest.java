/*
 * Checks WXPayManagerImpl against the test server for an unpaid order placed through
 * OrderManagerImplTest's helper. The pay info must come back with the order id as prepay id and
 * the fixed package value. Validation must fail with an error code while the order is unpaid and
 * succeed once the server marks it paid.
 */
package com.telvelia.mallmanager.impl;

import static com.telvelia.mallmanager.impl.MallTestSupport.params;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.pay.weixinpay.WxPayEntity;
import com.telvelia.mallmanager.uiinterface.wxpay.GetWxPayInfoUI;
import com.telvelia.mallmanager.uiinterface.wxpay.ValidateWxPayUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayManagerImplTest {

    static class Ui extends MallTestSupport.Recorder implements GetWxPayInfoUI, ValidateWxPayUI {
        public void onWxPayInfoSuccess(WxPayEntity r) { set(r); }
        public void onWxPayInfoError(ApiException e) { set(e); }
        public void onWxPayValidateSuccess(Boolean r) { set(r); }
        public void onWxPayValidateError(ApiException e) { set(e); }
    }

    /** The pay request reaches /order/payOrderByWxpay, the check /order/payResultOfWxpay (unpaid until paid). */
    @Test
    public void payInfoAndValidationReachTheirPaths() throws Exception {
        WXPayManagerImpl manager = new WXPayManagerImpl(MallTestSupport.start());
        Ui ui = new Ui();
        String orderId = OrderManagerImplTest.loginAndPlaceOrder("13800000021");
        // The key is orderIds, and its value is the id string returned by loginAndPlaceOrder.
        JSONObject order = params("orderIds", orderId);

        manager.getWxPayInfo(order, ui);
        WxPayEntity pay = ui.ok();
        // The prepay id equals the order id, which ties the pay info to this order.
        assertEquals(orderId, pay.getPrepayid());
        assertEquals("Sign=WXPay", pay.getWxpackage());

        manager.validateWxPay(order, ui);
        // Before payment the failure is read through await, since ok would throw on it.
        assertEquals(1007, ((ApiException) ui.await()).getCode());
        // Marking the order paid between the two validations is what changes the answer.
        MallServer.markPaid(orderId);
        manager.validateWxPay(order, ui);
        assertEquals(true, ui.ok());
    }
}
