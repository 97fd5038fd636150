/*
 * Alipay payment calls. payOrderByAlipay wraps the order ids in a new JSON body and maps the reply
 * to an AlipayCreateOrderEntity. payResultOfAlipay reports a payment result and reduces the reply
 * to a Boolean.
 */
package com.telvelia.mallapi.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.MyBaseApi;
import com.telvelia.mallapi.PayApi;
import com.telvelia.mallapi.rspentity.pay.alipay.AlipayCreateOrderEntity;

public class AlipayApiImpl extends MyBaseApi implements PayApi {

    public static final int ALIPAY_CREATE_ERR_CODE = 10086;

    @Override
    public AlipayCreateOrderEntity payOrderByAlipay(String orderIds) throws InternalException, ApiException, HttpException {
        JSONObject post = new JSONObject();
        post.put("orderIds", orderIds);
        // The explicit type witness fixes requestObject's generic result to
        // AlipayCreateOrderEntity, the same class passed in for mapping.
        return this.<AlipayCreateOrderEntity>requestObject("/order/payOrderByAlipay", post, AlipayCreateOrderEntity.class);
    }

    @Override
    public Boolean payResultOfAlipay(String orderNo) throws InternalException, ApiException, HttpException {
        JSONObject post = new JSONObject();
        // The orderNo argument is sent under the key "payResult", not "orderNo".
        post.put("payResult", orderNo);
        ApiResponse apiResponse = request("/order/payResultOfAlipay", post);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

}
