/*
 * Callback pair delivering a CouponListEntity, or an Exception through the separately named
 * onCouponFailure.
 */
package com.telvelia.mallmanager.uiinterface.coupon;

import com.telvelia.mallapi.rspentity.coupon.CouponListEntity;

public interface GetCouponUI {
    void onSuccess(CouponListEntity result);

    void onCouponFailure(Exception e);
}
