/*
 * Wraps a list of CouponEntity objects, kept by reference and null until setCouponList is called.
 */
package com.telvelia.mallapi.rspentity.coupon;

import com.jalnedor.core.db.IdEntity;

import java.util.List;

@SuppressWarnings("serial")
public class CouponListEntity extends IdEntity {
    private List<CouponEntity> couponList;

    public List<CouponEntity> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponEntity> couponList) {
        this.couponList = couponList;
    }
}
