/*
 * createWxPayOrder returns the WxPayEntity that requestObject builds from the order path.
 * checkWxPayResult reports whether the result path replied with code 1000. Params pass through
 * unchanged, and no state is kept between the two calls.
 */
package com.telvelia.mallapi.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.MyBaseApi;
import com.telvelia.mallapi.WxPayApi;
import com.telvelia.mallapi.rspentity.pay.weixinpay.WxPayEntity;

public class WXPayApiImpl extends MyBaseApi implements WxPayApi {

    public WXPayApiImpl() {
    }

    /**
     * 提取微信支付实体
     */
    @Override
    public WxPayEntity createWxPayOrder(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/order/payOrderByWxpay", params, WxPayEntity.class);
    }

    /**
     * A null response or any other code yields false, so a missing reply and a refused one look
     * the same here.
     */
    @Override
    public Boolean checkWxPayResult(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse response = request("/order/payResultOfWxpay", params);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

}
