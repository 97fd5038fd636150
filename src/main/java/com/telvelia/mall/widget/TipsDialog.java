/*
 * Builds the whole dialog in code: a white vertical panel with a message line and, below it, a
 * centred tap target that dismisses the dialog.
 */
package com.telvelia.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvelia.mall.R;

/**
 * Cart warning: group-buy goods are settled on their own, not together with other goods.
 * One button closes it.
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context) {
        super(context, R.style.Mydialog);
        // This is 16 dp in pixels. For example, density 2.0 gives 32 px. It pads the panel on all
        // sides and sets the gap above the button.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setText("拼团商品需单独结算，不能与其他商品一起结算");
        TextView sure = new TextView(context);
        sure.setText("我知道了");
        sure.setGravity(Gravity.CENTER);
        sure.setPadding(0, pad, 0, 0);
        // The tap only hides this dialog. No listener or result reaches the caller.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The order of addView calls sets the on-screen order, so the message sits above the
        // button.
        content.addView(message);
        content.addView(sure);
        setContentView(content);
    }
}
