/*
 * Callback pair delivering an OrderDetailEntity to onSuccess or an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.order;

import com.telvelia.mallapi.rspentity.order.OrderDetailEntity;

public interface GetOrderDetailUI {
    void onSuccess(OrderDetailEntity result);

    void onFailure(Exception e);
}
