/*
 * Starts a phone call through the system dialer. When AlaConfig reports a foreground activity, it
 * first shows a confirm dialog with the request's title and number and dials only on OK. Without
 * one, it dials at once from the application context.
 */
package com.jalnedor.core.callphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.LogUtils;

/**
 * Opens the dialer for a number, after a confirmation dialog when an activity is showing.
 */
public class CallPhoneManager {

    /**
     * An eagerly created singleton: the class holds no fields besides this one, so the instance
     * only gives callers a shared access point.
     */
    private static final CallPhoneManager instance = new CallPhoneManager();

    public static CallPhoneManager getInstance() {
        return instance;
    }

    public void call(final PhoneCallRequest request) {
        LogUtils.info("CallPhone", request.getSourceClassName() + " calls " + request.getPhoneNumber());
        Activity activity = AlaConfig.getCurrentActivity();
        if (activity == null) {
            dial(AlaConfig.getContext(), request.getPhoneNumber());
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(request.getTitle())
                .setMessage(request.getPhoneNumber())
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dial(activity, request.getPhoneNumber());
                    }
                })
                .show();
    }

    private static void dial(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Starting an activity from a non-activity context, such as the application context used
        // when nothing is showing, needs FLAG_ACTIVITY_NEW_TASK; an activity context starts the
        // dialer in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
