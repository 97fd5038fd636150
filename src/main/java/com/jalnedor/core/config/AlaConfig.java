package com.jalnedor.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide settings of the core: the application context, the background executor, the main
 * thread handler, the local broadcast manager and the environment flags. AlaApplication sets the
 * context first; everything else reads it from here.
 */
public class AlaConfig {

    /**
     * JVM system property that switches the API hosts to the test environment ("true").
     */
    public static final String TEST_ENVIRONMENT_PROPERTY = "ala.testEnvironment";

    private static final String PREFS_NAME = "core";
    /**
     * Kept in the private preferences file PREFS_NAME.
     */
    private static final String LAUNCH_COUNT_KEY = "__core_launch_count";

    private static Context context;
    private static int launchCount;
    /**
     * Starts empty, so getCurrentActivity returns null before any activity is created.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);
    // Cached pool: tasks may wait on other tasks they started (e.g. nested uploads), so one
    // thread is not enough.
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Created lazily by the first runOnMainThread.
     */
    private static Handler mainHandler;

    /**
     * Sets the application context, counts this launch and, for an Application, tracks the
     * foreground activity.
     */
    public static void init(Context ctx) {
        // Keeps the application context so that a passed Activity is not held for the life of the
        // process. Falls back to ctx when there is none.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Read before the increment, so launchCount counts the launches before this one: 0 on the
        // first.
        launchCount = sp.getInt(LAUNCH_COUNT_KEY, 0);
        // apply() writes in the background; launchCount is already set in memory.
        sp.edit().putInt(LAUNCH_COUNT_KEY, launchCount + 1).apply();
        // Callbacks are registered only for an Application; otherwise getCurrentActivity stays
        // null.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Both creation and resume make an activity current, so returning to an
                    // earlier screen updates it.
                    currentActivity = new WeakReference<Activity>(activity);
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityResumed(Activity activity) {
                    currentActivity = new WeakReference<Activity>(activity);
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                public void onActivityDestroyed(Activity activity) {
                    // Cleared only when the destroyed activity is the current one; destroying a
                    // background activity changes nothing.
                    if (currentActivity.get() == activity) {
                        currentActivity = new WeakReference<Activity>(null);
                    }
                }
            });
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Runs the task on the background executor.
     */
    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Posts the task to the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        // The lock makes sure concurrent first callers create only one handler.
        synchronized (AlaConfig.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // post() always queues the task, even when called on the main thread; it never runs
        // inline.
        mainHandler.post(runnable);
    }

    public static LocalBroadcastManager getBroadcastManager() {
        // Requires init first; context is set there.
        return LocalBroadcastManager.getInstance(context);
    }

    /**
     * The activity last created or resumed, null once it is destroyed.
     */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static boolean isDebug() {
        // False before init. Otherwise, whether the installed app is debuggable.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when the JVM system property {@link #TEST_ENVIRONMENT_PROPERTY} is "true"; read on
     * every call.
     */
    public static boolean isTestEnvironment() {
        // Boolean.getBoolean reads a system property, not a string. Unset, or anything other than
        // "true" (any case), gives false.
        return Boolean.getBoolean(TEST_ENVIRONMENT_PROPERTY);
    }

    /**
     * Number of launches before this one: 0 on the first launch.
     */
    public static int getLaunchCount() {
        return launchCount;
    }
}
