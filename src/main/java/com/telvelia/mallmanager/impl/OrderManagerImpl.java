/*
 * Sends each order operation from a screen to OrderApiImpl and routes the answer to a UI callback.
 * Each public method builds a private nested context around the caller's JSONObject and UI and
 * hands it to ApiUtils.execute. In that context, fetch makes one OrderApiImpl call, deliver passes
 * the result on, and onException calls the base handling before the failure callback. The contexts
 * share the static orderApi field, which each OrderManagerImpl constructor assigns anew. Callback
 * method names differ per operation, and three contexts pair a plain onSuccess with an
 * operation-specific failure method.
 */
package com.telvelia.mallmanager.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.context.ApiUtils;
import com.jalnedor.core.api.context.BaseActivityApiContext;
import com.telvelia.mallapi.impl.OrderApiImpl;
import com.telvelia.mallapi.rspentity.order.OrderConfirmEntity;
import com.telvelia.mallapi.rspentity.order.OrderCreateEntity;
import com.telvelia.mallapi.rspentity.order.OrderDetailEntity;
import com.telvelia.mallapi.rspentity.order.OrderListEntity;
import com.telvelia.mallapi.rspentity.order.OrderNumberEntity;
import com.telvelia.mallapi.rspentity.order.OrderRefundStatusEntity;
import com.telvelia.mallmanager.OrderManager;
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
 * This has the same structure as the login manager. Every order operation is one
 * BaseActivityApiContext, and UI callbacks are dropped once getActivity() returns null.
 */
public class OrderManagerImpl implements OrderManager {

	/**
	 * Static so the static nested contexts can reach it; each OrderManagerImpl constructor
	 * overwrites it. With two managers built in order A then B, an order list requested through A
	 * is fetched with B's OrderApiImpl, because fetch reads the field only when it runs.
	 */
	private static OrderApiImpl orderApi;
	/**
	 * Passed to each context's base constructor; every callback below is gated on getActivity()
	 * being non-null.
	 */
	private final Activity activity;

	/**
	 * Assigns orderApi; because every request method needs an instance, the field is set before
	 * any context can fetch.
	 */
	public OrderManagerImpl(Activity activity) {
		this.activity = activity;
		orderApi = new OrderApiImpl();
	}

	@Override
	public void orderConfirm(JSONObject params, OrderConfirmUI ui) {

		// The caller's params object goes to getConfirmOrder as is; nothing here adds fields to it
		// or checks it.
		ApiUtils.execute(new GetConfirmOrderApiContext(activity, params, ui));
	}

	/**
	 * One instance per orderConfirm call; deliver hands the OrderConfirmEntity from
	 * getConfirmOrder to onSuccess without changing it.
	 */
	private static class GetConfirmOrderApiContext extends BaseActivityApiContext<OrderConfirmEntity> {

		private final OrderConfirmUI ui;

		private final JSONObject params;

		public GetConfirmOrderApiContext(Activity activity, JSONObject p, OrderConfirmUI ui) {
			super(activity);
			this.params = p;
			this.ui = ui;
		}

		@Override
		public OrderConfirmEntity fetch() throws Exception {
			return orderApi.getConfirmOrder(params);
		}

		@Override
		public void deliver(OrderConfirmEntity result) {
			// When getActivity() is null the entity is dropped, and the UI hears nothing at all
			// for this request.
			Activity activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}

		}

		@Override
		public void onException(Exception exception) {
			// super.onException comes first in every context here, so the base class sees the
			// exception even when the UI callback is skipped.
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onFailure(exception);
			}
		}

	}

	@Override
	public void cancelOrder(JSONObject params, CancelOrderUI ui) {
		ApiUtils.execute(new CancelOrderApiContext(activity, params, ui));

	}

	/**
	 * Uses onCancelOrderSuccess/onCancelOrderFailure; the Boolean from cancelOrder is passed on
	 * unchanged, so a false reply still lands in the success callback and the UI must test it.
	 */
	private static class CancelOrderApiContext extends BaseActivityApiContext<Boolean> {

		private final CancelOrderUI ui;
		private final JSONObject params;

		public CancelOrderApiContext(Activity activity, JSONObject p, CancelOrderUI ui) {
			super(activity);
			this.params = p;
			this.ui = ui;
		}

		@Override
		public Boolean fetch() throws Exception {
			return orderApi.cancelOrder(params);
		}

		@Override
		public void deliver(Boolean result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onCancelOrderSuccess(result);
			}

		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onCancelOrderFailure(exception);
			}
		}

	}

	@Override
	public void generateOrder(JSONObject params, GenerateOrderUI ui) {
		ApiUtils.execute(new GenerateOrderApiContext(activity, params, ui));
	}

	/**
	 * Mixes callback names: success goes to plain onSuccess but failure goes to
	 * onGenerateOrderFailure, so a GenerateOrderUI implementer must supply both under those names.
	 */
	private static class GenerateOrderApiContext extends BaseActivityApiContext<OrderCreateEntity> {

		private final GenerateOrderUI ui;
		private final JSONObject params;

		public GenerateOrderApiContext(Activity activity, JSONObject p, GenerateOrderUI ui) {
			super(activity);
			this.params = p;
			this.ui = ui;
		}

		@Override
		public OrderCreateEntity fetch() throws Exception {
			// The manager method is generateOrder, but the API call it makes is createOrder.
			return orderApi.createOrder(params);
		}

		@Override
		public void deliver(OrderCreateEntity result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}

		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onGenerateOrderFailure(exception);
			}
		}

	}

	@Override
	public void getOrderList(JSONObject params, GetOrderListUI ui) {
		ApiUtils.execute(new GetOrderListApiContext(activity, params, ui));
	}

	/**
	 * Reports through onGetOrderListSuccess and onGetOrderListError; this is the only context in
	 * this class whose failure method ends in Error rather than Failure.
	 */
	private static class GetOrderListApiContext extends BaseActivityApiContext<OrderListEntity> {

		private final GetOrderListUI ui;
		private final JSONObject params;

		public GetOrderListApiContext(Activity activity, JSONObject p, GetOrderListUI ui) {
			super(activity);
			this.params = p;
			this.ui = ui;
		}

		@Override
		public OrderListEntity fetch() throws Exception {
			return orderApi.getOrderList(params);
		}

		@Override
		public void deliver(OrderListEntity result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onGetOrderListSuccess(result);
			}

		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onGetOrderListError(exception);
			}
		}

	}

	@Override
	public void getOrderDetail(JSONObject params, GetOrderDetailUI ui) {
		ApiUtils.execute(new GetOrderDeatilApiContext(activity, params, ui));
	}

	/**
	 * Fetches one order's details through getOrderDetail and uses the plain onSuccess/onFailure
	 * pair.
	 */
	private static class GetOrderDeatilApiContext extends BaseActivityApiContext<OrderDetailEntity> {

		private final GetOrderDetailUI ui;
		private final JSONObject params;

		public GetOrderDeatilApiContext(Activity activity, JSONObject p, GetOrderDetailUI ui) {
			super(activity);
			this.params = p;
			this.ui = ui;
		}

		@Override
		public OrderDetailEntity fetch() throws Exception {
			return orderApi.getOrderDetail(params);
		}

		@Override
		public void deliver(OrderDetailEntity result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}

		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onFailure(exception);
			}
		}

	}

	@Override
	public void deleteOrder(JSONObject params, DeleteOrderUI ui) {
		ApiUtils.execute(new DeleteOrderApiContext(activity, params, ui));
	}

	/**
	 * Calls deleteOrder and reports to onDeleteOrderSuccess/onDeleteOrderFailure; as with cancel,
	 * a false Boolean is still delivered as a success.
	 */
	private static class DeleteOrderApiContext extends BaseActivityApiContext<Boolean> {

		private final DeleteOrderUI ui;
		private final JSONObject params;

		public DeleteOrderApiContext(Activity activity, JSONObject p, DeleteOrderUI ui) {
			super(activity);
			this.params = p;
			this.ui = ui;
		}

		@Override
		public Boolean fetch() throws Exception {
			return orderApi.deleteOrder(params);
		}

		@Override
		public void deliver(Boolean result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onDeleteOrderSuccess(result);
			}

		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onDeleteOrderFailure(exception);
			}
		}

	}

	@Override
	public void orderComment(JSONObject post, OrderCommentUI ui) {
		// Only the reference to post is stored, so any change the caller makes to it before fetch
		// runs is what commitComments receives.
		ApiUtils.execute(new OrderCommentApiContext(activity, post, ui));
	}

	/**
	 * This backs orderComment: fetch sends the comments to orderApi.commitComments.
	 */
	private static class OrderCommentApiContext extends BaseActivityApiContext<Boolean> {

		private final JSONObject params;
		private final OrderCommentUI ui;

		public OrderCommentApiContext(Activity activity, JSONObject post, OrderCommentUI ui) {
			super(activity);
			this.params = post;
			this.ui = ui;
		}

		@Override
		public Boolean fetch() throws Exception {
			return orderApi.commitComments(params);
		}

		@Override
		public void deliver(Boolean result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}
		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onFailure(exception);
			}
		}

	}

	@Override
	public void appealRefund(JSONObject params, AppealRefundUI ui) {
		// AppealRefundUI gets the plain onSuccess/onFailure pair, unlike the cancel-refund context
		// below.
		ApiUtils.execute(new AppeallRefundApiContext(activity, params, ui));
	}

	/**
	 * This backs appealRefund: fetch calls orderApi.applyRefund. The class name is
	 * spelled Appeall.
	 */
	private static class AppeallRefundApiContext extends BaseActivityApiContext<Boolean> {

		private final JSONObject params;
		private final AppealRefundUI ui;

		public AppeallRefundApiContext(Activity activity, JSONObject params, AppealRefundUI ui) {
			super(activity);
			this.params = params;
			this.ui = ui;
		}

		@Override
		public Boolean fetch() throws Exception {
			// The params are sent to the apply-refund API unchanged.
			return orderApi.applyRefund(params);
		}

		@Override
		public void deliver(Boolean result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}
		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onFailure(exception);
			}
		}
	}

	@Override
	public void cancelRefund(JSONObject params, CancleRefundUI ui) {
		ApiUtils.execute(new CancleRefundApiContext(activity, params, ui));
	}

	/**
	 * This backs cancelRefund: fetch calls orderApi.cancelOrderRefund.
	 */
	private static class CancleRefundApiContext extends BaseActivityApiContext<Boolean> {

		private final JSONObject params;
		private final CancleRefundUI ui;

		public CancleRefundApiContext(Activity activity, JSONObject params, CancleRefundUI ui) {
			super(activity);
			this.params = params;
			this.ui = ui;
		}

		@Override
		public Boolean fetch() throws Exception {
			return orderApi.cancelOrderRefund(params);
		}

		@Override
		public void deliver(Boolean result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}
		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				// The pair is asymmetric: success uses plain onSuccess, while failure goes to
				// onCancelRefundFailure.
				ui.onCancelRefundFailure(exception);
			}
		}

	}

	@Override
	public void getRefundStatus(JSONObject params, GetRefundStatusUI ui) {
		ApiUtils.execute(new GetRefundStatusApiContext(activity, params, ui));
	}

	/**
	 * Hands the OrderRefundStatusEntity from getRefundStatus to onSuccess; failures go to plain
	 * onFailure.
	 */
	private static class GetRefundStatusApiContext extends BaseActivityApiContext<OrderRefundStatusEntity> {

		private final GetRefundStatusUI ui;
		private final JSONObject params;

		public GetRefundStatusApiContext(Activity activity, JSONObject p, GetRefundStatusUI ui) {
			super(activity);
			this.params = p;
			this.ui = ui;
		}

		@Override
		public OrderRefundStatusEntity fetch() throws Exception {
			return orderApi.getRefundStatus(params);
		}

		@Override
		public void deliver(OrderRefundStatusEntity result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}

		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onFailure(exception);
			}
		}

	}

	@Override
	public void finishService(JSONObject params, FinishServiceUI ui) {
		ApiUtils.execute(new FinishServiceApiContext(activity, params, ui));
	}

	/**
	 * This backs finishService: fetch calls orderApi.finishService.
	 */
	private static class FinishServiceApiContext extends BaseActivityApiContext<Boolean> {

		private final FinishServiceUI ui;
		private final JSONObject params;

		public FinishServiceApiContext(Activity activity, JSONObject p, FinishServiceUI ui) {
			super(activity);
			this.params = p;
			this.ui = ui;
		}

		@Override
		public Boolean fetch() throws Exception {
			return orderApi.finishService(params);
		}

		@Override
		public void deliver(Boolean result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}

		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				// Success uses plain onSuccess while failure uses onFinishServiceFailure, the same
				// mix as the generate-order and cancel-refund contexts.
				ui.onFinishServiceFailure(exception);
			}
		}

	}

	@Override
	public void getOrderNumber(JSONObject params, GetOrderNumberUI ui) {
		ApiUtils.execute(new GetOrderNumberApiContext(activity, params, ui));
	}

	/**
	 * Fetches an OrderNumberEntity through getOrderNumber; what params contains is left entirely
	 * to the caller.
	 */
	private static class GetOrderNumberApiContext extends BaseActivityApiContext<OrderNumberEntity> {

		private final GetOrderNumberUI ui;
		private final JSONObject params;

		public GetOrderNumberApiContext(Activity activity, JSONObject p, GetOrderNumberUI ui) {
			super(activity);
			this.params = p;
			this.ui = ui;
		}

		@Override
		public OrderNumberEntity fetch() throws Exception {
			return orderApi.getOrderNumber(params);
		}

		@Override
		public void deliver(OrderNumberEntity result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}

		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onFailure(exception);
			}
		}

	}

}
