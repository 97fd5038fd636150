/*
 * Shows a coupon prompt with three tappable views: one opens the invite-friend screen, one opens
 * the invite-code entry screen, and a close icon records when the prompt was closed. All three
 * clicks go through the single onClick, which launches the matching activity from the app-wide
 * context and then closes the dialog. The dismiss override hides the soft keyboard before the base
 * class closes the window.
 */
package com.telvelia.mall.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.mineui.AddInviteCodeActivity;
import com.telvelia.mall.activity.mineui.InviteFriendActivity;

public class CouponGetDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private CallBack callBack;
    private boolean passed = false;
    public interface CallBack {
        void onResult(boolean passed);
    }
    private TextView writeCouponView;
    private TextView getCouponView;
    private ImageView deleteView;
    /**
     * Both constructors inflate the same layout and wire the same three views; this one leaves
     * callBack null.
     */
    public CouponGetDialog(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_get_coupon, null);
        writeCouponView = (TextView) view.findViewById(R.id.tv_write_coupon);
        deleteView = (ImageView) view.findViewById(R.id.iv_delete);
        getCouponView = (TextView) view.findViewById(R.id.tv_get_coupon);
        setView(view);
        bindClicks();
    }

    public CouponGetDialog(Context context, CallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        View view = View.inflate(context, R.layout.dialog_get_coupon, null);
        writeCouponView = (TextView) view.findViewById(R.id.tv_write_coupon);
        deleteView = (ImageView) view.findViewById(R.id.iv_delete);
        getCouponView = (TextView) view.findViewById(R.id.tv_get_coupon);
        setView(view);
        bindClicks();
    }
    private void bindClicks() {
        deleteView.setOnClickListener(this);
        writeCouponView.setOnClickListener(this);
        getCouponView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_get_coupon:
                Intent intent = new Intent(AlaConfig.getContext(), InviteFriendActivity.class);
                // The app-wide context from AlaConfig is not an activity, so starting an activity
                // from it needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AlaConfig.getContext().startActivity(intent);
                dismiss();
                break;
            case R.id.iv_delete:
                // The close time is stored in milliseconds under "__app_coupon_dialog_time" in the
                // fixed preferences file.
                long currentTime = System.currentTimeMillis();
                MiscUtils.putLong("com.telvelia.mall.sp.fixed","__app_coupon_dialog_time",currentTime);
                // This calls the base dismiss directly, so closing through the icon skips the
                // keyboard hiding done in the override.
                super.dismiss();
                break;
            case R.id.tv_write_coupon:
                Intent addIntent = new Intent(AlaConfig.getContext(), AddInviteCodeActivity.class);
                addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AlaConfig.getContext().startActivity(addIntent);
                dismiss();
                break;
        }

    }
    @Override
    public void dismiss() {
        // Hides the keyboard through writeCouponView's window while that window still exists.
        MiscUtils.hideSoftInput(writeCouponView);
        super.dismiss();
    }

}
