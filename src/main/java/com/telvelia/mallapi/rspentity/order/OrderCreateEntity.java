/*
 * Holds the order ids as one String for GenerateOrderUI.onSuccess; splitting it into single ids is
 * left to the reader.
 */
package com.telvelia.mallapi.rspentity.order;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class OrderCreateEntity extends IdEntity {
    private String orderIds;

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }
}
