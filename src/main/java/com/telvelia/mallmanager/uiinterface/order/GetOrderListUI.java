/*
 * Callback pair delivering an OrderListEntity, or an Exception through onGetOrderListError.
 */
package com.telvelia.mallmanager.uiinterface.order;

import com.telvelia.mallapi.rspentity.order.OrderListEntity;

public interface GetOrderListUI {
    void onGetOrderListSuccess(OrderListEntity result);

    void onGetOrderListError(Exception e);
}
