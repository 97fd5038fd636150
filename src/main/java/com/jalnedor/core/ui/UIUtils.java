package com.jalnedor.core.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.jalnedor.core.config.AlaConfig;

public class UIUtils {

    /**
     * Shows a short toast; may be called from any thread.
     */
    public static void showToast(final String message) {
        // A toast needs a thread with a Looper, so the work is posted to the main thread.
        AlaConfig.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AlaConfig.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows and returns an indeterminate progress dialog; the caller dismisses it.
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        // The back key cannot dismiss the dialog; only the caller can.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
