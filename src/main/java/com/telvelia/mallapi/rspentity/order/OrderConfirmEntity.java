/*
 * Carries the confirm-order data: one UserAddress, a list of OrderConfirmItemEntity rows and an
 * int order type, each set and read through plain accessors with no checks. OrderConfirmUI hands
 * an instance to its onSuccess.
 */
package com.telvelia.mallapi.rspentity.order;

import com.jalnedor.core.db.IdEntity;
import com.telvelia.mallapi.rspentity.user.UserAddress;

import java.util.List;

@SuppressWarnings("serial")
public class OrderConfirmEntity extends IdEntity {
    private UserAddress addressInfo;
    private List<OrderConfirmItemEntity> orderList;
    /**
     * A plain int, so an unset type reads as 0.
     */
    private int orderType;

    public UserAddress getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(UserAddress addressInfo) {
        this.addressInfo = addressInfo;
    }

    public List<OrderConfirmItemEntity> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderConfirmItemEntity> orderList) {
        this.orderList = orderList;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
