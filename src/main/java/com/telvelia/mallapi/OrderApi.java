/*
 * Declares order calls for creation, listing, detail, cancel, delete, confirmation, refunds,
 * service completion, comments, refund status and order counts. Each takes a fastjson JSONObject
 * and throws InternalException, HttpException or ApiException. Actions return a Boolean, while
 * queries return typed entities.
 */
package com.telvelia.mallapi;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.rspentity.order.OrderConfirmEntity;
import com.telvelia.mallapi.rspentity.order.OrderCreateEntity;
import com.telvelia.mallapi.rspentity.order.OrderDetailEntity;
import com.telvelia.mallapi.rspentity.order.OrderListEntity;
import com.telvelia.mallapi.rspentity.order.OrderNumberEntity;
import com.telvelia.mallapi.rspentity.order.OrderRefundStatusEntity;

public interface OrderApi {

    OrderCreateEntity createOrder(JSONObject data) throws InternalException, HttpException, ApiException;

    OrderListEntity getOrderList(JSONObject data) throws InternalException, HttpException, ApiException;

    OrderDetailEntity getOrderDetail(JSONObject data) throws InternalException, HttpException, ApiException;

    Boolean cancelOrder(JSONObject data) throws InternalException, HttpException, ApiException;

    Boolean deleteOrder(JSONObject data) throws InternalException, HttpException, ApiException;

    OrderConfirmEntity getConfirmOrder(JSONObject data) throws InternalException, HttpException, ApiException;

    /**
     * applyRefund and cancelOrderRefund are paired actions; getRefundStatus reads the refund state
     * back as an entity.
     */
    Boolean applyRefund(JSONObject data)throws InternalException, HttpException, ApiException;

    Boolean cancelOrderRefund(JSONObject data) throws InternalException, HttpException, ApiException;

    Boolean finishService(JSONObject data) throws InternalException, HttpException, ApiException;

    /**
     * Comments are submitted through the order calls, while GoodsApi only reads them.
     */
    Boolean commitComments(JSONObject data) throws InternalException, HttpException, ApiException;

    OrderRefundStatusEntity getRefundStatus(JSONObject data) throws InternalException, HttpException, ApiException;

    OrderNumberEntity getOrderNumber(JSONObject data) throws InternalException, HttpException, ApiException;
}
