/*
 * Pairs a list of OrderEntity with a long currentTime, delivered through
 * GetOrderListUI.onGetOrderListSuccess; both are plain fields with unchecked setters.
 */
package com.telvelia.mallapi.rspentity.order;

import com.jalnedor.core.db.IdEntity;

import java.util.List;

@SuppressWarnings("serial")
public class OrderListEntity extends IdEntity {
    private List<OrderEntity> orderList;
    /**
     * Reads as 0 until set; no unit is fixed in this class.
     */
    private long currentTime;

    public List<OrderEntity> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderEntity> orderList) {
        this.orderList = orderList;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
