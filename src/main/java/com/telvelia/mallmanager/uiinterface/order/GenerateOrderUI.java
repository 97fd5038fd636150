/*
 * Callback pair delivering an OrderCreateEntity, or an Exception through onGenerateOrderFailure.
 */
package com.telvelia.mallmanager.uiinterface.order;

import com.telvelia.mallapi.rspentity.order.OrderCreateEntity;

public interface GenerateOrderUI {
    void onSuccess(OrderCreateEntity result);

    void onGenerateOrderFailure(Exception e);
}
