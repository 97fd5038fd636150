/*
 * Shows the amount due for an order and lets the user pay it with Alipay or WeChat Pay, then opens
 * PlaySucceedActivity once payment is confirmed. The order id and amount arrive as intent extras.
 * The lifecycle hooks fill in the text, create the WeChat API handle and the manager, and register
 * one broadcast receiver that collects the outcome of both payment paths. The pay button starts
 * the path chosen in payMethod: Alipay goes straight to AlipayManager, while WeChat fetches signed
 * order data, hands it to the WeChat app and, on a success broadcast, asks the manager to validate
 * before moving on.
 */
package com.telvelia.mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.ui.UIUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.MoneyTextView;
import com.telvelia.mallapi.rspentity.pay.weixinpay.WxPayEntity;
import com.telvelia.mallmanager.AlipayManager;
import com.telvelia.mallmanager.impl.WXPayManagerImpl;
import com.telvelia.mallmanager.uiinterface.wxpay.GetWxPayInfoUI;
import com.telvelia.mallmanager.uiinterface.wxpay.ValidateWxPayUI;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayDeskActivity extends AlaBaseActivity
		implements GetWxPayInfoUI, ValidateWxPayUI {
	/**
	 * The first two are keys a caller uses to pass the amount text and the order id; the two
	 * action strings are broadcasts this screen listens for to learn the WeChat outcome.
	 */
	public static final String EXTRA_MONEY = "__intent_extra_money";
	public static final String EXTRA_ORDER_ID = "__intent_extra_order_id";
	public static final String WX_SUCCESS_ACTION = "__broad_cast_wx_success";
	public static final String WX_CANCEL_ACTION = "__broad_cast_wx_cancel";

	@Bind(R.id.iv_pay_back) ImageView payBackIcon;
	@Bind(R.id.tv_title_pay) TextView titleText;
	@Bind(R.id.tv_moneys) MoneyTextView moneyText;
	@Bind(R.id.zhi_fu_bao) ImageView alipayIcon;
	@Bind(R.id.cb_zhi_box) CheckBox alipayCheckBox;
	@Bind(R.id.wei_xin) ImageView wechatIcon;
	@Bind(R.id.cb_wei_box) CheckBox wechatCheckBox;
	@Bind(R.id.btn_pay_desk) Button payButton;

	/**
	 * Both values are read from the intent extras; orderId must parse as a long for the success
	 * screen, so "1024" becomes 1024L.
	 */
	private String money;
	private String orderId;
	private WXPayManagerImpl wxPayManager;
	private IWXAPI wxApi;

	/** 当前的支付方式 */
	// 无；支付宝支付；微信支付
	private int payMethod = 1;
	/** 去支付参数 */
	JSONObject payParams = new JSONObject();

	@Override
	public String getPageTitle() {
		return "收银台";
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pay_desk;
	}

	@Override
	public void readExtras(Bundle extras) {
		super.readExtras(extras);
		// getString returns null when a key is missing, and the amount then shows as ￥null.
		money = extras.getString(EXTRA_MONEY);
		orderId = extras.getString(EXTRA_ORDER_ID);
	}

	@Override
	public void initViews() {
		super.initViews();
		// The amount text is shown as given, so "12.50" displays as ￥12.50, with no formatting or
		// rounding here.
		moneyText.setText("￥" + money);
		// The WeChat app id comes from resources, and this same handle later sends the PayReq.
		wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid));

		// 监听支付宝回调
		IntentFilter intentFilter = new IntentFilter();
		// Five Alipay result actions and the two WeChat actions share one receiver. It is
		// registered on the context from AlaConfig, so it outlives the views and must be removed
		// in onDestroy.
		intentFilter.addAction("cn.telvelia.android.pay.ACTION_NETWORK_ERROR");
		intentFilter.addAction("cn.telvelia.android.pay.ACTION_PAY_CANCELED");
		intentFilter.addAction("cn.telvelia.android.pay.ACTION_PAY_FAILURE");
		intentFilter.addAction("cn.telvelia.android.pay.ACTION_PAY_PROCESSING");
		intentFilter.addAction("cn.telvelia.android.pay.ACTION_PAY_SUCCESS");
		intentFilter.addAction(WX_SUCCESS_ACTION);
		intentFilter.addAction(WX_CANCEL_ACTION);
		AlaConfig.getContext().registerReceiver(resultReceiver, intentFilter);
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		// The two checkboxes act as a pair: unchecking one checks the other. CompoundButton
		// notifies listeners only on a real change, so the nested setChecked calls settle after
		// one round. For example, unchecking Alipay runs the else branch, where
		// wechatCheckBox.setChecked(true) fires the WeChat listener; that listener sets payMethod
		// to 2, and the remaining calls change nothing.
		alipayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					payMethod = 1;
					wechatCheckBox.setChecked(false);
					alipayCheckBox.setChecked(true);
				} else {
					wechatCheckBox.setChecked(true);
					alipayCheckBox.setChecked(false);

				}
			}
		});
		wechatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					payMethod = 2;
					wechatCheckBox.setChecked(true);
					alipayCheckBox.setChecked(false);
				} else {
					wechatCheckBox.setChecked(false);
					alipayCheckBox.setChecked(true);
				}
			}
		});
	}

	@Override
	public void initManager() {
		super.initManager();
		wxPayManager = new WXPayManagerImpl(this);
		// payParams is shared by the fetch call and the validate call, so it carries the order id
		// under "orderIds"; orderId must already have been read from the extras when this runs.
		payParams.put("orderIds", orderId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in initViews, because unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		AlaConfig.getContext().unregisterReceiver(resultReceiver);
	}

	@OnClick({
			R.id.iv_pay_back, R.id.btn_pay_desk, R.id.zhi_fu_bao,
			R.id.wei_xin, R.id.cb_zhi_box, R.id.cb_wei_box,
			R.id.tv_title_pay, R.id.tv_moneys
	})
	public void onClick(View v) {
		// Only the back icon and the pay button have cases here; clicks on the other bound ids
		// fall through with no effect.
		switch (v.getId()) {
			case R.id.iv_pay_back:
				finish();
				break;
			case R.id.btn_pay_desk:
				// payMethod starts at 1, so Alipay is used unless the WeChat box has been checked.
				switch (payMethod) {
					case 0:
						UIUtils.showToast("请选择支付方式");
						break;
					case 1:// 支付宝支付
						// The Alipay result comes back through the broadcast actions handled in
						// resultReceiver.
						AlipayManager.payWithAlipay(this, orderId);
						break;
					// WeChat first fetches signed pay data through the manager; the reply arrives
					// in onWxPayInfoSuccess or onWxPayInfoError.
					case 2:
						// 微信支付
						wxPayManager.getWxPayInfo(payParams, this);
						break;
				}
				break;
		}
	}

	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action maps to a toast, and only the two success actions move the flow forward.
			String action = intent.getAction();
			if ("cn.telvelia.android.pay.ACTION_NETWORK_ERROR".equals(action)) {
				UIUtils.showToast("网络连接异常");
			} else if ("cn.telvelia.android.pay.ACTION_PAY_CANCELED".equals(action)) {
				UIUtils.showToast("用户取消支付");

			} else if ("cn.telvelia.android.pay.ACTION_PAY_FAILURE".equals(action)) {
				UIUtils.showToast("支付异常");

			} else if ("cn.telvelia.android.pay.ACTION_PAY_PROCESSING".equals(action)) {
				UIUtils.showToast("正在支付中");

			} else if ("cn.telvelia.android.pay.ACTION_PAY_SUCCESS".equals(action)) {
				UIUtils.showToast("支付成功");
				// This local orderId hides the field and is read from the broadcast, so the query
				// and the success screen use the order code carried by the intent.
				String orderId = intent.getStringExtra("__order_code__");
				AlipayManager.queryPayResult(orderId);

				Intent intentResult = new Intent();
				// Long.valueOf throws NumberFormatException if the code is null or not a decimal
				// number.
				intentResult.putExtra("__intent_extra_order_no", Long.valueOf(orderId));
				intentResult.setClass(PayDeskActivity.this, PlaySucceedActivity.class);
				startActivity(intentResult);
				// finish closes the pay desk, so going back from the success screen does not
				// return here.
				finish();
			} else if (WX_SUCCESS_ACTION.equals(action)) {
				// 微信支付调用回调
				wxPayManager.validateWxPay(payParams, PayDeskActivity.this);
			} else if (WX_CANCEL_ACTION.equals(action)) {
				// 取消支付
				UIUtils.showToast("取消支付");
			}
		}
	};

	@Override
	public void onWxPayInfoError(ApiException exception) {
		// The message from the failed fetch is shown unchanged, and the screen stays open.
		UIUtils.showToast(exception.getMessage());
	}

	@Override
	public void onWxPayInfoSuccess(WxPayEntity result) {
		// Each field of the reply is copied one to one into the PayReq, with the server's
		// signature carried in sign.
		PayReq req = new PayReq();
		req.appId = result.getAppid();
		req.partnerId = result.getPartnerid();
		req.prepayId = result.getPrepayid();
		req.nonceStr = result.getNoncestr();
		req.timeStamp = result.getTimestamp();
		req.packageValue = result.getWxpackage();
		req.sign = result.getSign();

		// sendReq hands the request to the WeChat app; this screen then waits for
		// WX_SUCCESS_ACTION or WX_CANCEL_ACTION to reach resultReceiver.
		wxApi.sendReq(req);
	}

	@Override
	public void onWxPayValidateSuccess(Boolean result) {
		// This uses the orderId field from the extras, unlike the Alipay branch, and parses it the
		// same way, so "1024" becomes 1024L; the Boolean result is not checked before navigating.
		Intent intentResult = new Intent();
		intentResult.putExtra("__intent_extra_order_no", Long.valueOf(orderId));
		intentResult.setClass(this, PlaySucceedActivity.class);
		startActivity(intentResult);
		finish();
	}

	@Override
	public void onWxPayValidateError(ApiException exception) {
		// A validation failure only shows its message and leaves the screen open.
		UIUtils.showToast(exception.getMessage());
	}
}
