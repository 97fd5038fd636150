/*
 * Runs an Alipay payment away from the caller and reports the outcome as app-local broadcasts.
 * payWithAlipay asks the server for the order string through the shared static AlipayApiImpl,
 * passes it to the Alipay SDK's PayTask, and hands the returned string to handlePayResult.
 * handlePayResult maps the status code to one of the action constants and calls sendPayBroadcast.
 * Each broadcast carries the order id under orderCodeExtra, so a receiver can tell which order it
 * concerns. queryPayResult asks the server for the result on the same executor and only logs it.
 */
package com.telvelia.mallmanager;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.LogUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mallapi.impl.AlipayApiImpl;
import com.telvelia.mallapi.rspentity.pay.alipay.AlipayCreateOrderEntity;
import com.telvelia.mallapi.rspentity.pay.alipay.PayResult;

public class AlipayManager {

	//支付宝支付成功的广播
	public static final String actionPaySuccess = "cn.telvelia.android.pay.ACTION_PAY_SUCCESS";
	//支付宝支付失败的广播
	public static final String actionPayFailure = "cn.telvelia.android.pay.ACTION_PAY_FAILURE";
	//支付宝支付正在处理中的广播
	public static final String actionPayProcessing = "cn.telvelia.android.pay.ACTION_PAY_PROCESSING";
	//支付宝支付取消的广播
	public static final String actionPayCanceled = "cn.telvelia.android.pay.ACTION_PAY_CANCELED";

	//网络连接失败的广播
	public static final String actionNetworkError = "cn.telvelia.android.pay.ACTION_NETWORK_ERROR";

	//订单号或商品id
	public static final String orderCodeExtra = "__order_code__";

	// 服务器接口
	private static AlipayApiImpl alipayApi = new AlipayApiImpl();

	/**
	 * 支付宝支付
	 * @param activity  当前页面
	 * @param orderId  订单号或商品id
	 */
	public static void payWithAlipay(final Activity activity, final String orderId) {
		// Shown before the background task is queued, so it appears even when the order request
		// later fails.
		UIUtils.showToast("支付正在处理中");
		// PayTask.pay is a blocking call, so the server request, the payment and the result
		// handling are handed to AlaConfig.execute instead of running inline.
		AlaConfig.execute(new Runnable() {
			@Override
			public void run() {
				AlipayCreateOrderEntity alipay;
				try {
					PayTask alipayApp = new PayTask(activity);

					//获取订单号和订单信息
					alipay = alipayApi.payOrderByAlipay(orderId);

					//调用支付宝，获取第三方返回的结果
					String result = alipayApp.pay(alipay.getLinkStr(), true);
					//根据返回的结果进行处理
					handlePayResult(result, orderId);
				}catch (HttpException e) {
					//自定义异常处理
					UIUtils.showToast("网络连接失败，请稍侯再试");
				}catch (ApiException api) {
					//自定义异常处理
					if (api.getCode() == AlipayApiImpl.ALIPAY_CREATE_ERR_CODE) {
						// An ApiException carrying ALIPAY_CREATE_ERR_CODE is broadcast as
						// actionPaySuccess, and the SDK is never called for that order.
						sendPayBroadcast(actionPaySuccess, orderId);
					} else {
						// Any other API error shows the server's message, then broadcasts failure
						// for the same order id.
						UIUtils.showToast(api.getMessage());
						sendPayBroadcast(actionPayFailure, orderId);
					}
					api.printStackTrace();
				}catch (Exception e) {
					// Any other exception, such as a NullPointerException when the server returns
					// no entity, is only printed, so no toast or broadcast follows.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取支付宝支付结果
	 * @param goodsId 订单号或商品id
	 */
	public static void queryPayResult(final String goodsId) {
		// Uses the same executor as payWithAlipay. The result is only logged, so callers get no
		// callback or broadcast from this method.
		AlaConfig.execute(new Runnable() {
			@Override
			public void run() {
				Boolean payResult;
				try {
					//查询支付结果
					payResult = alipayApi.payResultOfAlipay(goodsId);
					// payResult is a boxed Boolean, so a null response throws here and falls into
					// the last catch, which only prints the trace.
					LogUtils.info("AliPay","pay result response is "+payResult.toString());
				}catch (HttpException e) {
					//不提示弹框
				}catch (ApiException api) {
					//自定义异常处理
					UIUtils.showToast(api.getMessage());
					api.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	//发送支付结果的广播
	private static void sendPayBroadcast(String action, String orderId) {
		Intent intent = new Intent(action);
		//订单号，到时在广播中判断
		intent.putExtra(AlipayManager.orderCodeExtra, orderId);
		// Limiting the Intent to this app's package means only this app's receivers get the
		// payment outcome.
		intent.setPackage(AlaConfig.getContext().getPackageName());
		// Sent through AlaConfig's context rather than the activity, so the payment activity is
		// not needed once the SDK returns.
		AlaConfig.getContext().sendBroadcast(intent);
	}

	//处理支付结果
	private static void handlePayResult(String result, String orderId) {
		try {
			// Parses the raw string returned by the SDK; of its contents, only resultStatus
			// decides the broadcast below.
			PayResult payResult = new PayResult(result);
			payResult.getResult();// 同步返回需要验证的信息
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			String action = null;
			// Example: "9000" sends actionPaySuccess, "8000" actionPayProcessing, "4000"
			// actionPayFailure, and "6001" or "6002" actionPayCanceled; any other value, including
			// null, leaves action null.
			if ("9000".equals(resultStatus)) {
				//支付成功
				action = actionPaySuccess;
			} else if ("8000".equals(resultStatus)) {
				//支付结果确认中
				action = actionPayProcessing;
			} else if ("4000".equals(resultStatus)) {
				//支付失败
				action = actionPayFailure;
			} else if ("6001".equals(resultStatus)) {
				//用户中途取消
				action = actionPayCanceled;
			} else if ("6002".equals(resultStatus)) {
				// 6002 is grouped with 6001 and broadcast as canceled.
				action = actionPayCanceled;
			} else {
				//未知的支付状态，只做提示
				UIUtils.showToast("未知的支付状态：" + resultStatus);
			}
			// Only a mapped status is broadcast; an unknown status produces just the toast, and no
			// listener gets an event.
			if(MiscUtils.isNotEmpty(action)){
				sendPayBroadcast(action, orderId);
			}
		} catch (Exception e) {
			// A parsing failure is printed and swallowed, so no broadcast is sent for that
			// payment.
			e.printStackTrace();
		}
	}
}
