/*
 * Holds a refund's amount and three long times, delivered through GetRefundStatusUI.onSuccess;
 * setters store values unchecked.
 */
package com.telvelia.mallapi.rspentity.order;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class OrderRefundStatusEntity extends IdEntity {
    /**
     * A double, so amounts such as 0.1 are held in binary floating point rather than as exact
     * decimals.
     */
    private double refundMoney;
    private long applyTime;
    /**
     * Each of the three times stays 0 until its setter runs.
     */
    private long approveTime;
    private long refundTime;

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public long getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }
}
