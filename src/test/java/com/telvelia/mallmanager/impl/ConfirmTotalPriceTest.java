/*
 * Prices an order through GoodsManagerImpl.confirmTotalPrice against the test server. A logged-in
 * user's two units of goods 1 must come to 150, and an empty request must fail with the expected
 * message. The Ui recorder receives either the price entity or the exception, and ok or await
 * pumps the looper until it arrives.
 */
package com.telvelia.mallmanager.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mallapi.rspentity.goods.GoodsTotalPriceEntity;
import com.telvelia.mallmanager.uiinterface.goods.ConfirmTotalPriceUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** No screen calls it: the manager prices an order through /order/confirmOrderPrice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmTotalPriceTest {

    /**
     * One recorder serves both calls; await resets its done flag, so the second call waits for a
     * fresh callback.
     */
    static class Ui extends MallTestSupport.Recorder implements ConfirmTotalPriceUI {
        public void onSuccess(GoodsTotalPriceEntity r) { set(r); }
        public void onFailure(Exception e) { set(e); }
    }

    @Test
    public void pricesTheOrderLines() throws Exception {
        GoodsManagerImpl manager = new GoodsManagerImpl(MallTestSupport.start());
        MallTestSupport.login("13800000091");
        Ui ui = new Ui();
        // goods 1, its first price (80 a unit), two units, less the best new-user coupon (10 off)
        manager.confirmTotalPrice(JSONObject.parseObject(
                "{orderList:'[{orderItemList:[{goodsId:1,propertyPriceId:101,goodsCount:2}]}]'}"), ui);
        // The orderList value is itself a JSON string inside the object. Trace from the comment
        // above: 2 × 80 = 160, less 10 off, gives 150.
        assertEquals(150.0, Double.parseDouble(ui.<GoodsTotalPriceEntity>ok().getTotalPrice()), 0.001);
        // An empty JSONObject has no orderList; the failure arrives through onFailure and is read
        // with await, since ok would throw on it.
        manager.confirmTotalPrice(new JSONObject(), ui);
        assertEquals("请选择商品", ((Exception) ui.await()).getMessage());
    }
}
