/*
 * Coupon list calls that forward the caller's JSONObject unchanged as the request body and map
 * each reply to a coupon entity through the inherited requestObject. Neither method adds or checks
 * any field.
 */
package com.telvelia.mallapi.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.CouponApi;
import com.telvelia.mallapi.MyBaseApi;
import com.telvelia.mallapi.rspentity.coupon.CouponListEntity;
import com.telvelia.mallapi.rspentity.coupon.UserFulCouponListEntity;

public class CouponApiImpl extends MyBaseApi implements CouponApi {
    @Override
    public CouponListEntity getCouponList(JSONObject params) throws InternalException, HttpException, ApiException {

        return requestObject("/coupon/couponList", params, CouponListEntity.class);
    }

    @Override
    public UserFulCouponListEntity getUsefulCouponList(JSONObject params) throws InternalException, HttpException, ApiException {
        // The usable-coupon list is fetched from an order path, /order/usefulCouponList, not from
        // the /coupon prefix that the plain coupon list uses.
        return requestObject("/order/usefulCouponList", params, UserFulCouponListEntity.class);
    }
}
