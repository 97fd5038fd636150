/*
 * Declares the order operations a screen can request, from creating and confirming an order,
 * through listing, cancelling, deleting and viewing it, to commenting, finishing, refund appeals
 * and their status, cancelling a refund and counting orders. Each method takes a fastjson
 * JSONObject of request parameters and a matching UI callback and returns void, so outcomes come
 * back only through that callback.
 */
package com.telvelia.mallmanager;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mallmanager.uiinterface.order.AppealRefundUI;
import com.telvelia.mallmanager.uiinterface.order.CancelOrderUI;
import com.telvelia.mallmanager.uiinterface.order.CancleRefundUI;
import com.telvelia.mallmanager.uiinterface.order.DeleteOrderUI;
import com.telvelia.mallmanager.uiinterface.order.FinishServiceUI;
import com.telvelia.mallmanager.uiinterface.order.GenerateOrderUI;
import com.telvelia.mallmanager.uiinterface.order.GetOrderDetailUI;
import com.telvelia.mallmanager.uiinterface.order.GetOrderListUI;
import com.telvelia.mallmanager.uiinterface.order.GetOrderNumberUI;
import com.telvelia.mallmanager.uiinterface.order.GetRefundStatusUI;
import com.telvelia.mallmanager.uiinterface.order.OrderCommentUI;
import com.telvelia.mallmanager.uiinterface.order.OrderConfirmUI;

/**
 * Callback types are used as declared, including CancleRefundUI for cancelRefund, so imports and
 * implementations must match that spelling.
 */
public interface OrderManager {

	//生成订单
	public void generateOrder(JSONObject jsonObj,GenerateOrderUI generateOrderUI);

	//展示订单
	public void orderConfirm(JSONObject jsonObj,OrderConfirmUI orderConfirmUI);

	//获取订单列表
	public void getOrderList(JSONObject jsonObj,GetOrderListUI getOrderListUI);

	//取消订单
	public void cancelOrder(JSONObject jsonObj,CancelOrderUI cancelOrderUI);

	//删除订单
	public void deleteOrder(JSONObject jsonObj,DeleteOrderUI deleteOrderUI);

	//获取订单详情
	public void getOrderDetail(JSONObject jsonObj,GetOrderDetailUI getOrderDetailUI);

	//订单评价
	public void orderComment(JSONObject jsonObj,OrderCommentUI orderCommentUI);

	//完成订单
	public void finishService(JSONObject jsonObj,FinishServiceUI finishServiceUI);

	//订单申诉
	public void appealRefund(JSONObject jsonObj,AppealRefundUI appealRefundUI);

	//获取退款申请状态
	public void getRefundStatus(JSONObject jsonObj,GetRefundStatusUI getRefundStatusUI);

	//取消退款
	public void cancelRefund(JSONObject jsonObj,CancleRefundUI cancleRefundUI);

	//获得订单数量
	public void getOrderNumber(JSONObject jsonObj, GetOrderNumberUI getOrderNumberUI);
}
