/*
 * Bundles the values for one order as a whole: several amounts, status and type codes as ints, an
 * address object, a list of GoodsItemEntity objects, and a run of time values as longs, on top of
 * IdEntity. Every accessor reads or writes one field directly with no logic, so the class never
 * derives one value from another or checks that they agree. Reference fields start null, numeric
 * fields start at zero, and whatever builds the object must fill in every field a reader needs.
 */
package com.telvelia.mallapi.rspentity.order;

import com.jalnedor.core.db.IdEntity;
import com.telvelia.mallapi.rspentity.user.UserAddress;

import java.util.List;

public class OrderDetailEntity extends IdEntity {
    /**
     * currentTime is stored alongside the event and pay times but nothing here compares it with
     * them; any "before or after" decision belongs to code that reads these fields.
     */
    private long currentTime;
    private long eventStartTime;
    private long eventEndTime;
    /**
     * payType, payStatus, earnestStatus, invoice, orderStatus, orderType, timeRange, timeType and
     * orderDetailStatus are raw ints with no allowed range enforced here, and each reads 0 until
     * set, so 0 is indistinguishable from an unset value.
     */
    private int payType;
    private double orderActualAmount;
    private double orderExecuteAmount;
    private double orderTotalAmount;
    private int payStatus;
    /**
     * The setter keeps the caller's UserAddress reference rather than a copy, so later changes
     * made through that object show up here; it is null until set.
     */
    private UserAddress address;
    private double earnestAmount;
    private int earnestStatus;
    private long gmtCreate;
    /**
     * endPayTime and payEndTime are two separate fields with their own accessors; writing one
     * never updates the other, so a caller must set exactly the one it later reads.
     */
    private long endPayTime;
    private long payStartTime;
    private long payEndTime;
    private int invoice;
    /**
     * Null, not empty, until setOrderItemGoodsInfo runs; afterwards the getter returns the very
     * list that was passed in, so adding or removing elements through either reference changes
     * what this entity holds.
     */
    private List<GoodsItemEntity> orderItemGoodsInfo;
    /**
     * invoiceHeader and invoice are set independently; nothing here ties a header to any
     * particular invoice value.
     */
    private String invoiceHeader;
    private String orderNo;
    private int orderStatus;
    private int orderType;
    private long rid;
    /**
     * serviceDate is a bare long like the other time fields; no unit or time zone is applied by
     * this class.
     */
    private long serviceDate;
    private int timeRange;
    private int timeType;
    private int orderDetailStatus;

    public long getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public long getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(long eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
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

    public double getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(double orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public UserAddress getAddress() {
        return address;
    }

    public void setAddress(UserAddress address) {
        this.address = address;
    }

    public double getEarnestAmount() {
        return earnestAmount;
    }

    public void setEarnestAmount(double earnestAmount) {
        this.earnestAmount = earnestAmount;
    }

    public int getEarnestStatus() {
        return earnestStatus;
    }

    public void setEarnestStatus(int earnestStatus) {
        this.earnestStatus = earnestStatus;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getEndPayTime() {
        return endPayTime;
    }

    public void setEndPayTime(long endPayTime) {
        this.endPayTime = endPayTime;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public List<GoodsItemEntity> getOrderItemGoodsInfo() {
        return orderItemGoodsInfo;
    }

    /**
     * The assignment stores the reference as given, including null, which puts the field back into
     * its unset state.
     */
    public void setOrderItemGoodsInfo(List<GoodsItemEntity> orderItemGoodsInfo) {
        this.orderItemGoodsInfo = orderItemGoodsInfo;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public long getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(long serviceDate) {
        this.serviceDate = serviceDate;
    }

    public int getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getOrderDetailStatus() {
        return orderDetailStatus;
    }

    public void setOrderDetailStatus(int orderDetailStatus) {
        this.orderDetailStatus = orderDetailStatus;
    }

    public long getPayStartTime() {
        return payStartTime;
    }

    /**
     * payStartTime sits apart from endPayTime and payEndTime, and no accessor checks that it comes
     * first.
     */
    public void setPayStartTime(long payStartTime) {
        this.payStartTime = payStartTime;
    }

    public long getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(long payEndTime) {
        this.payEndTime = payEndTime;
    }
}
