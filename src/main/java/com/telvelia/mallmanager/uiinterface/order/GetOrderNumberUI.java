/*
 * Callback pair delivering an OrderNumberEntity to onSuccess or an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.order;

import com.telvelia.mallapi.rspentity.order.OrderNumberEntity;

public interface GetOrderNumberUI {
    void onSuccess(OrderNumberEntity result);

    void onFailure(Exception e);
}
