/*
 * Callback pair delivering an OrderRefundStatusEntity to onSuccess or an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.order;

import com.telvelia.mallapi.rspentity.order.OrderRefundStatusEntity;

public interface GetRefundStatusUI {
    void onSuccess(OrderRefundStatusEntity result);

    void onFailure(Exception e);
}
