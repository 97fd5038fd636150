/*
 * Holds a short summary of one order: a goods count and icon, a string order id, status and type
 * codes, order and pay times, four amounts, and a boolean flag. It builds on IdEntity. Each
 * accessor maps straight to one field with no validation or derived value, so numeric fields read
 * zero and string fields read null until set.
 */
package com.telvelia.mallapi.rspentity.order;

import com.jalnedor.core.db.IdEntity;

public class OrderEntity extends IdEntity {

    private int goodsCount;
    private String goodsIcon;
    /**
     * orderId is a String here, so any numeric id a caller has must be converted to text before it
     * is set.
     */
    private String orderId;
    private int orderStatus;
    private long orderTime;
    private int orderType;
    private long payEndTime;
    private long payStartTime;
    private double earnestAmount;
    private double executeAmount;
    private double actualAmount;
    private double priceAmount;
    /**
     * The explicit false matches Java's default for a boolean field, so every new instance starts
     * with the flag off.
     */
    private boolean isNull = false;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getEarnestAmount() {
        return earnestAmount;
    }

    public void setEarnestAmount(double earnestAmount) {
        this.earnestAmount = earnestAmount;
    }

    public double getExecuteAmount() {
        return executeAmount;
    }

    public void setExecuteAmount(double executeAmount) {
        this.executeAmount = executeAmount;
    }

    public long getPayStartTime() {
        return payStartTime;
    }

    public void setPayStartTime(long payStartTime) {
        this.payStartTime = payStartTime;
    }

    public long getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(long payEndTime) {
        this.payEndTime = payEndTime;
    }

    /**
     * Under JavaBeans naming, the pair isNull and setNull describes a property called "null", not
     * "isNull", which matters to any tool that maps beans by accessor names.
     */
    public boolean isNull() {
        return isNull;
    }

    /**
     * The parameter is named aNull so that it does not clash with the field, which can then be
     * written without a this prefix.
     */
    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * priceAmount, actualAmount, executeAmount and earnestAmount are separate doubles with no
     * relation enforced among them.
     */
    public double getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(double priceAmount) {
        this.priceAmount = priceAmount;
    }

}
