/*
 * Holds a set of amounts as doubles, a coupon id, a name, a description and four time values as
 * longs, on top of whatever IdEntity supplies. Each getter returns its field unchanged and each
 * setter overwrites it. No accessor validates, rounds or relates one field to another, so callers
 * must keep the amounts and the time pairs consistent themselves.
 */
package com.telvelia.mallapi.rspentity.order;

import com.jalnedor.core.db.IdEntity;

public class OrderConfirmItemEntity extends IdEntity {
    /**
     * Until a setter runs, each double holds 0.0 and each long holds 0, so a zero read back cannot
     * be told apart from a value that was never set.
     */
    private double amount;
    /**
     * counponId is a plain long with no link to any other type here; 0 is its default when unset.
     */
    private long counponId;
    private String description;
    private double earnestAmount;
    private long endTime;
    private double orderActualAmount;
    private double orderExecuteAmount;
    private double orderPriceAmount;
    private double orderTotalAmount;
    private long payEndTime;
    /**
     * payStatTime and payEndTime are independent, so nothing stops a start after its end:
     * payStatTime 500 with payEndTime 100 is stored and returned exactly as given.
     */
    private long payStatTime;
    /**
     * startTime and endTime are also an unchecked pair, separate from the pay times; changing one
     * of the four never moves another.
     */
    private long startTime;
    private double limitAmount;

    public double getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(double limitAmount) {
        this.limitAmount = limitAmount;
    }

    public double getEarnestAmount() {
        return earnestAmount;
    }

    public void setEarnestAmount(double earnestAmount) {
        this.earnestAmount = earnestAmount;
    }

    public double getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(double orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public double getOrderPriceAmount() {
        return orderPriceAmount;
    }

    public void setOrderPriceAmount(double orderPriceAmount) {
        this.orderPriceAmount = orderPriceAmount;
    }

    public double getOrderActualAmount() {
        return orderActualAmount;
    }

    public void setOrderActualAmount(double orderActualAmount) {
        this.orderActualAmount = orderActualAmount;
    }

    public double getOrderExecuteAmount() {
        return orderExecuteAmount;
    }

    public void setOrderExecuteAmount(double orderExecuteAmount) {
        this.orderExecuteAmount = orderExecuteAmount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getCounponId() {
        return counponId;
    }

    public void setCounponId(long counponId) {
        this.counponId = counponId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * name is declared after its accessors, and Java resolves instance fields regardless of
     * declaration order, so this placement changes nothing; like description, it stays null until
     * its setter is called.
     */
    private String name;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getPayStatTime() {
        return payStatTime;
    }

    public void setPayStatTime(long payStatTime) {
        this.payStatTime = payStatTime;
    }

    public long getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(long payEndTime) {
        this.payEndTime = payEndTime;
    }
}
