/*
 * Wraps a list of CouponEntity under the field counponInfoList, whose spelling the getter and
 * setter repeat. The list is stored by reference and stays null until set.
 */
package com.telvelia.mallapi.rspentity.coupon;

import com.jalnedor.core.db.IdEntity;

import java.util.List;

@SuppressWarnings("serial")
public class UserFulCouponListEntity extends IdEntity {
    private List<CouponEntity> counponInfoList;

    public List<CouponEntity> getCounponInfoList() {
        return counponInfoList;
    }

    public void setCounponInfoList(List<CouponEntity> counponInfoList) {
        this.counponInfoList = counponInfoList;
    }
}
