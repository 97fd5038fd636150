package com.telvelia.mallmanager;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mallmanager.uiinterface.coupon.GetCouponUI;
import com.telvelia.mallmanager.uiinterface.coupon.GetUserFulCouponUI;

/**
 * 优惠券
 */

public interface CouponManager {

	//获取可用优惠券
	public void getCoupon(JSONObject jsonObj ,GetCouponUI getCouponUI);

	//领取优惠券
	public void getUserFulCoupon(JSONObject jsonObj ,GetUserFulCouponUI getUserFulCouponUI);
}
