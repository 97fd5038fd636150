/*
 * Holds one coupon's fields, all with plain getters and setters: the rid, name, int amount, two
 * separate int codes, a status, the two gmt long values, and the use rule and range strings. The
 * isuser flag is kept alongside the fields above.
 */
package com.telvelia.mallapi.rspentity.coupon;

import com.jalnedor.core.db.IdEntity;

/**
 * isuser is set on the client: it marks the coupon chosen for the order.
 */
@SuppressWarnings("serial")
public class CouponEntity extends IdEntity {
    private long rid;
    private String name;
    /**
     * A whole int, so it holds no fractions.
     */
    private int amount;
    private int type;
    /**
     * Kept apart from type; nothing in this class links the two codes.
     */
    private int couponType;
    private int status;
    /**
     * gmtStart and gmtEnd are stored as given, with no check of their order.
     */
    private long gmtStart;
    private long gmtEnd;
    private String useRule;
    private String useRange;
    /**
     * False by default, so a coupon starts out unchosen until setIsuser(true) is called.
     */
    private boolean isuser;

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getGmtStart() {
        return gmtStart;
    }

    public void setGmtStart(long gmtStart) {
        this.gmtStart = gmtStart;
    }

    public long getGmtEnd() {
        return gmtEnd;
    }

    public void setGmtEnd(long gmtEnd) {
        this.gmtEnd = gmtEnd;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getUseRange() {
        return useRange;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    public boolean isuser() {
        return isuser;
    }

    public void setIsuser(boolean isuser) {
        this.isuser = isuser;
    }
}
