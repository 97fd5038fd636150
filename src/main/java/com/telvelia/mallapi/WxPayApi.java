package com.telvelia.mallapi;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.rspentity.pay.weixinpay.WxPayEntity;

/**
 * WeChat Pay calls. createWxPayOrder starts a payment, and checkWxPayResult then reports the
 * outcome back to the server.
 */
public interface WxPayApi {

    /**
     * 微信支付发起支付订单请求
     *
     * @param payOrderParam 需要支付的订单参数
     * @return 微信支付实体
     * @throws InternalException 不预期的错误
     * @throws ApiException      由商家接口定义的异常
     * @throws HttpException     http异常
     */
    WxPayEntity createWxPayOrder(JSONObject payOrderParam) throws InternalException, HttpException, ApiException;

    /**
     * 支付成功，告知服务器支付结果
     *
     * @param payResultParam 支付结果
     * @return true--表示成功告知服务器
     * @throws InternalException 不预期的错误
     * @throws ApiException      由商家接口定义的异常
     * @throws HttpException     http异常
     */
    Boolean checkWxPayResult(JSONObject payResultParam) throws InternalException, HttpException, ApiException;

}
