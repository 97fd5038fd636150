/*
 * Runs an activity's API call in two hops: fetch on AlaConfig's background executor, then exactly
 * one callback on the main thread, where the activity check happens just before delivery.
 */
package com.jalnedor.core.api.context;

import com.jalnedor.core.config.AlaConfig;

public class ApiUtils {

    /**
     * Runs context.fetch() on AlaConfig's executor, then context.deliver(result) or
     * context.onException(e) on the main thread, unless the activity is gone by then.
     */
    public static <T> void execute(final BaseActivityApiContext<T> context) {
        AlaConfig.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception failure = null;
                try {
                    result = context.fetch();
                } catch (Exception e) {
                    failure = e;
                }
                // Copied into finals because the inner Runnable can only capture effectively final
                // locals, and result and failure are reassigned above.
                final T fetched = result;
                final Exception error = failure;
                AlaConfig.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (context.getActivity() == null) {
                            return;
                        }
                        // A failure takes precedence, so deliver runs only when fetch returned
                        // normally, even if it returned null.
                        if (error != null) {
                            context.onException(error);
                        } else {
                            context.deliver(fetched);
                        }
                    }
                });
            }
        });
    }
}
