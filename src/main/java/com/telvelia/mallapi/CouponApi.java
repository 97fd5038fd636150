/*
 * Declares the coupon calls: each takes a fastjson JSONObject of request fields and returns a
 * typed entity, or fails with one of three checked exceptions from the core API package.
 */
package com.telvelia.mallapi;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.rspentity.coupon.CouponListEntity;
import com.telvelia.mallapi.rspentity.coupon.UserFulCouponListEntity;

public interface CouponApi {

    CouponListEntity getCouponList(JSONObject data) throws InternalException, HttpException, ApiException;

    UserFulCouponListEntity getUsefulCouponList(JSONObject data) throws InternalException, HttpException, ApiException;


}
