/*
 * Shows an order's amounts and lets the user pay the remaining balance with Alipay or WeChat Pay,
 * then opens a result screen. The extras supply the time, the amount already paid and the amount
 * still due as strings, and initViews formats them. initViews also registers a receiver for
 * payment result broadcasts, which onDestroy unregisters. A tap on pay branches on payType: Alipay
 * starts directly with the order id, while WeChat first fetches prepay data through wxPayManager
 * and sends a PayReq from the success callback. A WeChat success broadcast triggers a server
 * check, and a confirmed payment on either channel opens a follow-up screen and closes this one.
 */
package com.telvelia.mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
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
import com.telvelia.mall.activity.order.OrderDetailActivity;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mallapi.rspentity.pay.weixinpay.WxPayEntity;
import com.telvelia.mallmanager.AlipayManager;
import com.telvelia.mallmanager.impl.WXPayManagerImpl;
import com.telvelia.mallmanager.uiinterface.wxpay.GetWxPayInfoUI;
import com.telvelia.mallmanager.uiinterface.wxpay.ValidateWxPayUI;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayGroupDeskActivity extends AlaBaseActivity implements GetWxPayInfoUI, ValidateWxPayUI {

    /**
     * The extras are read with getString, so callers must put string values; a number stored under
     * these keys reads back as null.
     */
    public static final String EXTRA_TIME = "__intent_extra_time";
    public static final String EXTRA_HAD_PAY = "__intent_extra_had_pay";
    public static final String EXTRA_MONEY = "__intent_extra_money";
    public static final String EXTRA_ORDER_ID = "__intent_extra_order_id";
    /**
     * These two actions are registered alongside the payment-library actions in initViews, and
     * payResultReceiver handles them.
     */
    public static final String ACTION_WX_SUCCESS = "__broad_cast_wx_success";
    public static final String ACTION_WX_CANCEL = "__broad_cast_wx_cancel";
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.iv_pay_back)
    ImageView ivPayBack;
    @Bind(R.id.tv_title_pay)
    TextView tvTitlePay;
    @Bind(R.id.divider)
    ImageView divider;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_total_moneys)
    TextView tvTotalMoneys;
    @Bind(R.id.tv_order_moneys)
    TextView tvOrderMoneys;
    @Bind(R.id.tv_wait_moneys)
    TextView tvWaitMoneys;
    @Bind(R.id.cb_zhi_box)
    CheckBox cbZhiBox;
    @Bind(R.id.cb_wei_box)
    CheckBox cbWeiBox;
    private String money;
    private String hadPay;
    private String time;
    private String spareText;
    /**
     * 1 selects Alipay and 2 selects WeChat Pay, kept in step by the checkbox listeners; onClick
     * also has a branch for 0 that asks the user to choose.
     */
    private int payType = 1;
    private WXPayManagerImpl wxPayManager;
    private IWXAPI wxApi;
    private String orderId;
    /**
     * This is the request body for both WeChat calls, fetching prepay info and validating;
     * initData fills in its only key, orderIds.
     */
    private JSONObject params = new JSONObject();

    @Override
    public String getPageTitle() {
        return "待支付";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_group_desk;
    }

    @Override
    public void readExtras(Bundle extras) {
        super.readExtras(extras);
        time = extras.getString(EXTRA_TIME);
        hadPay = extras.getString(EXTRA_HAD_PAY);
        money = extras.getString(EXTRA_MONEY);
        orderId = extras.getString(EXTRA_ORDER_ID);
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTime.setText(time);
        // Double.valueOf throws on a missing or non-numeric extra. For example, money "30.5" and
        // hadPay "20" show a total of 50.5, 20 already paid and 30.5 due, each with the yuan
        // suffix; tvPrice shows the due amount without the suffix.
        double total = Double.valueOf(money) + Double.valueOf(hadPay);
        tvTotalMoneys.setText(AppUtils.formatMoney(total) + "元");
        double had = Double.valueOf(hadPay);
        tvOrderMoneys.setText(AppUtils.formatMoney(had) + "元");
        double waitMoney = Double.valueOf(money);
        tvWaitMoneys.setText(AppUtils.formatMoney(waitMoney) + "元");
        tvPrice.setText(AppUtils.formatMoney(waitMoney));

        // The app id comes from resources; onWxPayInfoSuccess sends payment requests through this
        // handle.
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid));


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.telvelia.android.pay.ACTION_NETWORK_ERROR");
        intentFilter.addAction("cn.telvelia.android.pay.ACTION_PAY_CANCELED");
        intentFilter.addAction("cn.telvelia.android.pay.ACTION_PAY_FAILURE");
        intentFilter.addAction("cn.telvelia.android.pay.ACTION_PAY_PROCESSING");
        intentFilter.addAction("cn.telvelia.android.pay.ACTION_PAY_SUCCESS");
        intentFilter.addAction(ACTION_WX_SUCCESS);
        intentFilter.addAction(ACTION_WX_CANCEL);
        // The receiver is registered on the application-wide context rather than the activity, so
        // it stays live until onDestroy removes it explicitly.
        AlaConfig.getContext().registerReceiver(payResultReceiver, intentFilter);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Together the two listeners make the checkboxes act as a pair where exactly one is
        // checked. setChecked fires the other box's listener only when its state actually changes.
        // If the user checks WeChat while Alipay is checked, payType becomes 2 and Alipay is
        // unchecked. Alipay's listener then re-checks WeChat, which is already checked, so the
        // chain stops there.
        cbZhiBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = 1;
                    cbWeiBox.setChecked(false);
                    cbZhiBox.setChecked(true);
                } else {
                    cbWeiBox.setChecked(true);
                    cbZhiBox.setChecked(false);
                }

            }
        });
        cbWeiBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = 2;
                    cbWeiBox.setChecked(true);
                    cbZhiBox.setChecked(false);
                } else {
                    cbWeiBox.setChecked(false);
                    cbZhiBox.setChecked(true);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // onClick and the receiver both use wxPayManager, so initData must run before the user can
        // tap pay.
        wxPayManager = new WXPayManagerImpl(PayGroupDeskActivity.this);
        params.put("orderIds", orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must balance the registration in initViews; without it the application context
        // would keep a reference to this finished activity.
        AlaConfig.getContext().unregisterReceiver(payResultReceiver);
    }

    @OnClick({R.id.iv_pay_back, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pay_back:
                finish();
                break;
            case R.id.tv_pay:
                // payType holds the last box that became checked and decides which payment channel
                // the tap starts.
                switch (payType) {
                    case 0:
                        UIUtils.showToast("请选择支付方式");
                        return;
                    case 1:
                        // For Alipay this class gets no callback; the outcome reaches it only as
                        // one of the payment broadcasts handled by payResultReceiver.
                        AlipayManager.payWithAlipay(PayGroupDeskActivity.this, orderId);
                        break;
                    case 2:
                        // The call is asynchronous, and its answer arrives in onWxPayInfoSuccess
                        // or onWxPayInfoError.
                        wxPayManager.getWxPayInfo(params, PayGroupDeskActivity.this);
                        break;
                }
                break;
        }
    }

    @Override
    public void onWxPayInfoError(ApiException exception) {
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onWxPayInfoSuccess(WxPayEntity result) {
        // Each prepay field from the server response is copied into the WeChat request unchanged.
        // After sendReq, this class learns the outcome only through the ACTION_WX_SUCCESS or
        // ACTION_WX_CANCEL broadcasts.
        PayReq req = new PayReq();
        req.appId = result.getAppid();
        req.partnerId = result.getPartnerid();
        req.prepayId = result.getPrepayid();
        req.nonceStr = result.getNoncestr();
        req.timeStamp = result.getTimestamp();
        req.packageValue = result.getWxpackage();
        req.sign = result.getSign();
        wxApi.sendReq(req);

    }

    @Override
    public void onWxPayValidateSuccess(Boolean result) {
        // The Boolean result is not checked; any success callback opens the order detail for
        // orderId and closes this screen.
        Intent intentResult = new Intent();
        intentResult.putExtra("__intent_extra_order_no", orderId);
        intentResult.setClass(PayGroupDeskActivity.this, OrderDetailActivity.class);
        startActivity(intentResult);
        finish();

    }

    @Override
    public void onWxPayValidateError(ApiException exception) {
        UIUtils.showToast(exception.getMessage());
    }

    /**
     * The receiver compares the action against each known string in turn; an action it does not
     * recognise is ignored.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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
                // On Alipay success, the order number comes from the broadcast extra rather than
                // the orderId field, and that number is passed to both the result query and
                // PlaySucceedActivity.
                String orderNo = intent.getStringExtra("__order_code__");
                AlipayManager.queryPayResult(orderNo);

                Intent intentResult = new Intent();
                intentResult.putExtra("__intent_extra_order_no", orderNo);
                intentResult.setClass(PayGroupDeskActivity.this, PlaySucceedActivity.class);
                startActivity(intentResult);
                finish();

            } else if (ACTION_WX_SUCCESS.equals(action)) {
                // A WeChat success broadcast only starts a server check; navigation waits for
                // onWxPayValidateSuccess.
                wxPayManager.validateWxPay(params, PayGroupDeskActivity.this);

            } else if (ACTION_WX_CANCEL.equals(action)) {
                UIUtils.showToast("取消支付");
            }

        }
    };
}
