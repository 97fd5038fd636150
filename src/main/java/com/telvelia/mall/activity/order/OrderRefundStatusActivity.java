/*
 * Shows the progress of a refund as three steps, each with a circle and a time label. The order
 * id, amount and pay type come from the extras; initViews greys the circles and picks the pay-way
 * labels, and initData asks OrderManagerImpl for the refund status. The reply arrives in
 * onSuccess, which fills the refunded amount and, per step, either a formatted time with
 * highlighted circles or a waiting text. onFailure only shows the error message.
 */
package com.telvelia.mall.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.MoneyTextView;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallapi.rspentity.order.OrderRefundStatusEntity;
import com.telvelia.mallmanager.impl.OrderManagerImpl;
import com.telvelia.mallmanager.uiinterface.order.GetRefundStatusUI;

import java.util.Date;

public class OrderRefundStatusActivity extends AlaBaseActivity implements GetRefundStatusUI {
    @Bind(R.id.tv_pay_way)
    TextView tvPayWay;
    @Bind(R.id.title)
    NormalTopBar title;
    @Bind(R.id.tv_refund_money)
    MoneyTextView tvRefundMoney;
    @Bind(R.id.tv_name)
    TextView tvName;


    private String orderId;
    private double money;
    private int payType;


    private OrderManagerImpl orderManager;
    /**
     * initViews fills indices 0 to 2 of both arrays by findViewById; onSuccess and showStepsUpTo
     * index only those.
     */
    private TextView[] timeViews = new TextView[5];
    private ImageView[] circleViews = new ImageView[3];

    private JSONObject params = new JSONObject();




    @Override
    public int getLayoutId() {
        return R.layout.activity_order_refund_status;
    }

    @Override
    public void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);
        orderId = savedInstanceState.getString("orderId");
        money = savedInstanceState.getDouble("money");
        payType = savedInstanceState.getInt("payType");
    }

    @Override
    public String getPageTitle() {
        return super.getPageTitle();
    }

    @Override
    public void initViews() {
        super.initViews();
        circleViews[0] = (ImageView) findViewById(R.id.iv_circle_1);
        circleViews[1] = (ImageView) findViewById(R.id.iv_circle_2);
        circleViews[2] = (ImageView) findViewById(R.id.iv_circle_3);
        timeViews[0] = (TextView) findViewById(R.id.tv_time_1);
        timeViews[1] = (TextView) findViewById(R.id.tv_time_2);
        timeViews[2] = (TextView) findViewById(R.id.tv_time_3);

        // Every step starts grey; onSuccess turns circles yellow as timestamps are present.
        for(int i=0;i<3;i++){
            circleViews[i].setImageResource(R.drawable.circle_gray);
        }
        // payType 1 selects one pair of labels; any other value, including 0 when the extra is
        // absent, selects the other pair.
        if(1==payType){
            tvPayWay.setText("\u652f\u4ed8\u5b9d\u53d7\u7406");
            tvName.setText("\u652f\u4ed8\u5b9d\u9000\u6b3e");
        }else {
            tvPayWay.setText("\u5fae\u4fe1\u53d7\u7406");
            tvName.setText("\u5fae\u4fe1\u9000\u6b3e");
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        title.setBack_ViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        orderManager = new OrderManagerImpl(this);
        params.put("orderId", String.valueOf(orderId));
        // The reply writes into timeViews and circleViews, so it relies on initViews having filled
        // them first.
        orderManager.getRefundStatus(params,OrderRefundStatusActivity.this);


    }

    @Override
    public void onFailure(Exception e) {
        UIUtils.showToast(e.getMessage());
    }

    @Override
    public void onSuccess(OrderRefundStatusEntity orderRefundStatusEntity) {
        tvRefundMoney.setText(""+orderRefundStatusEntity.getRefundMoney());
        // A timestamp of 0 means the step has not happened. Example: apply and approve times set
        // with refund time 0 gives circles 1 and 2 yellow, circle 3 grey and the waiting text in
        // the third label. An approve time without an apply time still turns circle 1 yellow,
        // because showStepsUpTo colours from the first step.
        if (0 != orderRefundStatusEntity.getApplyTime()) {
            showStepsUpTo(1);
            // The "HH" pattern is the 24-hour clock, so 14:05 shows as 14:05.
            timeViews[0].setText(MiscUtils.formatDate(new Date(orderRefundStatusEntity.getApplyTime()), "MM/dd HH:mm"));
        }else {
            timeViews[0].setText("\u8bf7\u7b49\u5f85");
        }
        if (0 != orderRefundStatusEntity.getApproveTime()) {
            showStepsUpTo(2);
            timeViews[1].setText(MiscUtils.formatDate(new Date(orderRefundStatusEntity.getApproveTime()), "MM/dd HH:mm"));
        }else {
            timeViews[1].setText("\u8bf7\u7b49\u5f85");
        }
        if (0 != orderRefundStatusEntity.getRefundTime()) {
            showStepsUpTo(3);
            timeViews[2].setText(MiscUtils.formatDate(new Date(orderRefundStatusEntity.getRefundTime()), "MM/dd HH:mm"));
        }else {
            timeViews[2].setText("\u8bf7\u7b49\u5f85");
        }

    }


    // highlights the progress circles of the first `step` steps
    private void showStepsUpTo(int step) {
        // step must be at most 3, the length of circleViews; onSuccess passes only 1, 2 and 3.
        for (int i = 0; i < step; i++) {
            circleViews[i].setImageResource(R.drawable.circle_yellow);
        }

    }
}
