/*
 * Callback pair delivering a UserFulCouponListEntity to onSuccess or an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.coupon;

import com.telvelia.mallapi.rspentity.coupon.UserFulCouponListEntity;

public interface GetUserFulCouponUI {
    void onSuccess(UserFulCouponListEntity result);

    void onFailure(Exception e);
}
