/*
 * Callback pair delivering an OrderConfirmEntity to onSuccess or an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.order;

import com.telvelia.mallapi.rspentity.order.OrderConfirmEntity;

public interface OrderConfirmUI {
    void onSuccess(OrderConfirmEntity result);

    void onFailure(Exception e);
}
