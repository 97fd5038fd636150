/*
 * Order lifecycle calls, each forwarding the caller's JSONObject unchanged to one server path.
 * Methods that return data map the reply through requestObject to an order entity. The action
 * methods (cancel, delete, comment, refund, cancel refund, finish service) return true only for a
 * non-null ApiResponse whose code is 1000, and false otherwise. No state is kept between calls, so
 * this class imposes no call order.
 */
package com.telvelia.mallapi.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.MyBaseApi;
import com.telvelia.mallapi.OrderApi;
import com.telvelia.mallapi.rspentity.order.OrderConfirmEntity;
import com.telvelia.mallapi.rspentity.order.OrderCreateEntity;
import com.telvelia.mallapi.rspentity.order.OrderDetailEntity;
import com.telvelia.mallapi.rspentity.order.OrderListEntity;
import com.telvelia.mallapi.rspentity.order.OrderNumberEntity;
import com.telvelia.mallapi.rspentity.order.OrderRefundStatusEntity;

public class OrderApiImpl extends MyBaseApi implements OrderApi {

    @Override
    public Boolean cancelOrder(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse apiResponse = request("/order/cancelOrder", params);
        // The code 1000 is the only success value checked; any other code, or a null response,
        // yields false. The same test repeats in each action method below.
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public OrderCreateEntity createOrder(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/order/createOrder", params, OrderCreateEntity.class);
    }

    @Override
    public OrderListEntity getOrderList(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/order/orderList", params, OrderListEntity.class);
    }

    @Override
    public OrderDetailEntity getOrderDetail(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/order/detailInfo", params, OrderDetailEntity.class);
    }

    @Override
    public Boolean deleteOrder(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse apiResponse = request("/order/deleteOrder", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public Boolean commitComments(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse apiResponse = request("/order/commitComments", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public Boolean applyRefund(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse apiResponse = request("/order/applyRefund", params);
        // A refund request and its withdrawal through cancelOrderRefund are two separate calls,
        // and getRefundStatus reads the state back as an OrderRefundStatusEntity.
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public Boolean cancelOrderRefund(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse apiResponse = request("/order/cancelOrderRefund", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public OrderRefundStatusEntity getRefundStatus(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/order/getRefundStatus", params, OrderRefundStatusEntity.class);
    }

    @Override
    public OrderConfirmEntity getConfirmOrder(JSONObject params) throws InternalException, HttpException, ApiException {
        // Reads the confirmation view of an order. The goods price total is fetched separately,
        // through GoodsApiImpl's /order/confirmOrderPrice call.
        return requestObject("/order/getConfirmOrder", params, OrderConfirmEntity.class);
    }

    @Override
    public Boolean finishService(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse apiResponse = request("/order/finishService", params);
        // Finishing a service is reported like the other actions, and success means a code of
        // 1000.
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public OrderNumberEntity getOrderNumber(JSONObject params) throws InternalException, HttpException, ApiException {
        // The order count comes from /mine/getOrderListCount, the one path in this class outside
        // /order, and is mapped to an OrderNumberEntity.
        return requestObject("/mine/getOrderListCount", params, OrderNumberEntity.class);
    }
}
