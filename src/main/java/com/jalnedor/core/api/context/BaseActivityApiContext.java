package com.jalnedor.core.api.context;

import android.app.Activity;
import android.content.Intent;

import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.LogUtils;

import java.lang.ref.WeakReference;

/**
 * One API call made for an activity and run by {@link ApiUtils#execute}: fetch runs off the UI
 * thread, then deliver (success) or onException (failure) runs on it. The activity is held
 * weakly; once it is gone getActivity() returns null and the outcome is dropped.
 */
public abstract class BaseActivityApiContext<T> {

    /**
     * Broadcast sent (through AlaConfig.getBroadcastManager()) for every ApiException, with the
     * error code as a long extra {@link #EXTRA_API_ERR_CODE}.
     */
    public static final String ACTION_API_ERR_OPEN = "com.jalnedor.core.api.err.OPEN";
    /**
     * Holds ApiException.getCode() as a long; read it with getLongExtra.
     */
    public static final String EXTRA_API_ERR_CODE = "__extra__api_err_code__";

    private final WeakReference<Activity> activityRef;

    public BaseActivityApiContext(Activity activity) {
        // Held weakly so a pending call does not keep a finished activity from being collected.
        this.activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * The activity, or null once it has been collected.
     */
    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * The work; runs on a background thread.
     */
    protected abstract T fetch() throws Exception;

    /**
     * The result of fetch; runs on the UI thread.
     */
    public void deliver(T result) {
    }

    /**
     * The failure of fetch; runs on the UI thread. Announces an ApiException by broadcast so the
     * app can react to codes such as a forced logout.
     */
    public void onException(Exception e) {
        // Every failure is logged. Only an ApiException is broadcast; HttpException and others are
        // not.
        LogUtils.warnWithTrace("ApiContext", "api call failed", e);
        if (e instanceof ApiException) {
            Intent intent = new Intent(ACTION_API_ERR_OPEN);
            intent.putExtra(EXTRA_API_ERR_CODE, ((ApiException) e).getCode());
            // Local broadcast: it reaches only receivers registered with this process's
            // LocalBroadcastManager.
            AlaConfig.getBroadcastManager().sendBroadcast(intent);
        }
    }
}
