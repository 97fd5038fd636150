package com.telvelia.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvelia.mall.R;

/**
 * Title bar of the plain screens: back image (iv_back) on the left, title in the middle, and on
 * the right a text action (tv_action) or an image action (iv_action). Clicks go to the listeners
 * the screen sets, which tell the views apart by id. In a layout, android:text gives the title,
 * android:hint the action text and android:src the action image; an action without text or image
 * stays hidden.
 */
public class NormalTopBar extends RelativeLayout {

    /** Sorted by attribute id, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text, android.R.attr.hint};

    private final ImageView backView;
    private final TextView titleView;
    private final TextView tvAction;
    private final ImageView ivAction;
    private boolean actionVisible = true;

    public NormalTopBar(Context context) {
        this(context, null);
    }

    public NormalTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        backView = new ImageView(context);
        backView.setId(R.id.iv_back);
        backView.setImageResource(R.drawable.ic_back);
        backView.setPadding(pad, 0, pad, 0);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        tvAction = new TextView(context);
        tvAction.setId(R.id.tv_action);
        tvAction.setGravity(Gravity.CENTER);
        tvAction.setPadding(pad, 0, pad, 0);
        LayoutParams tvActionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tvActionParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tvAction, tvActionParams);

        ivAction = new ImageView(context);
        ivAction.setId(R.id.iv_action);
        ivAction.setPadding(pad, 0, pad, 0);
        LayoutParams ivActionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ivActionParams.addRule(ALIGN_PARENT_RIGHT);
        addView(ivAction, ivActionParams);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        ivAction.setImageDrawable(a.getDrawable(0));
        titleView.setText(a.getText(1));
        tvAction.setText(a.getText(2));
        a.recycle();
        refreshAction();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBack_ViewClick(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTvAction(String text) {
        tvAction.setText(text);
        refreshAction();
    }

    public void setTvActionClick(View.OnClickListener listener) {
        tvAction.setOnClickListener(listener);
    }

    public void setAction_ViewClick(View.OnClickListener listener) {
        ivAction.setOnClickListener(listener);
    }

    public void setActionVisibile(boolean visible) {
        actionVisible = visible;
        refreshAction();
    }

    private void refreshAction() {
        tvAction.setVisibility(actionVisible && !TextUtils.isEmpty(tvAction.getText()) ? VISIBLE : GONE);
        ivAction.setVisibility(actionVisible && ivAction.getDrawable() != null ? VISIBLE : GONE);
    }
}
