package com.telvelia.mall.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvelia.mall.R;

/**
 * Progress strip of an order: placed, paid, dispatched, done. setStatus(n) marks steps 1..n as
 * reached.
 */
public class OrderStatusWidget extends LinearLayout {

    private static final String[] STEPS = {"提交订单", "支付成功", "派单服务", "服务完成"};

    private final TextView[] stepViews = new TextView[STEPS.length];

    public OrderStatusWidget(Context context) {
        this(context, null);
    }

    public OrderStatusWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STEPS.length; i++) {
            stepViews[i] = new TextView(context);
            stepViews[i].setText(STEPS[i]);
            stepViews[i].setGravity(Gravity.CENTER);
            addView(stepViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setStatus(0);
    }

    public void setStatus(int status) {
        int reached = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int notReached = ContextCompat.getColor(getContext(), R.color.text_other_color);
        for (int i = 0; i < stepViews.length; i++) {
            stepViews[i].setSelected(i < status);
            stepViews[i].setTextColor(i < status ? reached : notReached);
        }
    }
}
