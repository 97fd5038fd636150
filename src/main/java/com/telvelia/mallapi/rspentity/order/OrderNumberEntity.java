/*
 * Holds four int counters, one for all orders and three for orders waiting on comment, payment or
 * service, on top of IdEntity. Each accessor reads or writes its counter directly.
 */
package com.telvelia.mallapi.rspentity.order;

import com.jalnedor.core.db.IdEntity;

public class OrderNumberEntity extends IdEntity {

    /**
     * No accessor checks for negative values or keeps the three waiting counts within
     * allOrderListCount; each counter starts at 0 and holds exactly what was last set.
     */
    private int allOrderListCount;
    private int waitCommentListCount;
    private int waitPayListCount;
    private int waitServiceListCount;

    public int getAllOrderListCount() {
        return allOrderListCount;
    }

    public void setAllOrderListCount(int allOrderListCount) {
        this.allOrderListCount = allOrderListCount;
    }

    public int getWaitCommentListCount() {
        return waitCommentListCount;
    }

    public void setWaitCommentListCount(int waitCommentListCount) {
        this.waitCommentListCount = waitCommentListCount;
    }

    public int getWaitPayListCount() {
        return waitPayListCount;
    }

    public void setWaitPayListCount(int waitPayListCount) {
        this.waitPayListCount = waitPayListCount;
    }

    public int getWaitServiceListCount() {
        return waitServiceListCount;
    }

    public void setWaitServiceListCount(int waitServiceListCount) {
        this.waitServiceListCount = waitServiceListCount;
    }
}
