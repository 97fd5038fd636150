// Stand-in for the JPush push service's JPushInterface: no push service here. It keeps the alias,
// tags and quiet hours it is given and answers bindings with success (code 0) on the main thread.
// A custom message from the push server reaches the app as JPush hands it on: a broadcast of
// ACTION_MESSAGE_RECEIVED to the app's package, the message body in EXTRA_MESSAGE.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPush";

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static boolean debugMode;
    private static Context appContext;
    private static String alias;
    private static Set<String> tags;
    private static Set<Integer> pushDays;
    private static int pushStartHour = 0;
    private static int pushEndHour = 23;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (debugMode) {
            Log.d(TAG, "init " + appContext.getPackageName());
        }
    }

    /** A null alias or null tags leave the bound value unchanged. */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags, final TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = newTags;
        }
        if (debugMode) {
            Log.d(TAG, "alias=" + alias + " tags=" + tags);
        }
        // Every binding answers 0 here, unlike JPush, whose callback can report a failure code.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, newTags);
                }
            });
        }
    }

    /** Days of the week (null: every day) and the hours within which pushes may be shown. */
    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
        pushDays = weekDays;
        pushStartHour = startHour;
        pushEndHour = endHour;
        if (debugMode) {
            Log.d(TAG, "push time days=" + pushDays + " " + pushStartHour + "-" + pushEndHour);
        }
    }

    /** The push service's side: delivers a custom message to the app that called init. */
    public static void deliverMessage(String message) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.addCategory(appContext.getPackageName());
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        appContext.sendBroadcast(intent, appContext.getPackageName() + ".permission.JPUSH_MESSAGE");
    }
}
