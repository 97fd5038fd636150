/*
 * Declares two WeChat Pay steps: fetching signed payment info, then submitting the returned result
 * for validation.
 */
package com.telvelia.mallmanager;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mallmanager.uiinterface.wxpay.GetWxPayInfoUI;
import com.telvelia.mallmanager.uiinterface.wxpay.ValidateWxPayUI;

public interface WXPayManager {

	//微信签名认证
	public void getWxPayInfo(JSONObject jsonObj,GetWxPayInfoUI wxPayUI);

	//提交签名返回结果，微信支付回调
	public void validateWxPay(JSONObject jsonObj,ValidateWxPayUI validateWxPayUI);
}
