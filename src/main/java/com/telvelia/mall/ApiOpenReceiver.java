/*
 * Handles the API error broadcast: on error code 1005 it tells the user, overwrites the stored
 * password and token, finishes all activities and starts LoginActivity. Other codes are ignored
 * and broadcasts with another action are only logged. openErrorFilter carries the same action for
 * registering the receiver.
 */
package com.telvelia.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.LogUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.tools.AppManager;

public class ApiOpenReceiver extends BroadcastReceiver {
    private static final String TAG;
    /**
     * The action here matches the one onReceive checks, so broadcasts received through this filter
     * pass that check.
     */
    public static final IntentFilter openErrorFilter = new IntentFilter("com.jalnedor.core.api.err.OPEN");

    static {
        TAG = ApiOpenReceiver.class.getSimpleName();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.jalnedor.core.api.err.OPEN")) {
            // 1005: the account was logged in on another device
            if (intent.getLongExtra("__extra__api_err_code__", 0) == 1005) {
                UIUtils.showToast("您的账号在其他終端上登录，请重新登录");
                // Both values are written to the fixed preferences file, replacing the saved ones.
                MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_pd", " ");
                MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_token", "");
                Intent i = new Intent(AlaConfig.getContext(), LoginActivity.class);
                // Starting an activity from the application context rather than an Activity
                // requires FLAG_ACTIVITY_NEW_TASK.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setClass(AlaConfig.getContext(), LoginActivity.class);
                // Existing screens are finished before login is started.
                AppManager.getInstance().finishAllActivities();
                AlaConfig.getContext().startActivity(i);
                return;
            }
            return;
        }
        LogUtils.debug(TAG, "收到action不一致的广播");
    }
}
