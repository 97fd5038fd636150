// Stand-in for Umeng analytics' MobclickAgent (the served 6.1.4 lacks onEventBegin/onEventEnd): no
// statistics service here. It logs events, pages and sessions, timing pages and begun events.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static long sessionContinueMillis = 30000L;
    private static long lastPause;
    private static final Map<String, Long> pageStarts = new HashMap<>();
    private static final Map<String, Long> eventStarts = new HashMap<>();

    private MobclickAgent() {
    }

    /** How long the app may stay in the background and still continue the same session. */
    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    public static synchronized void onResume(Context context) {
        long now = SystemClock.elapsedRealtime();
        // A session counts as new on the first resume or after more than sessionContinueMillis in
        // the background (31 s with the 30000 ms default); Umeng starts and reports a session
        // then, but this stub only writes a debug log.
        if (lastPause == 0 || now - lastPause > sessionContinueMillis) {
            Log.d(TAG, "new session: " + context.getClass().getSimpleName());
        }
    }

    public static synchronized void onPause(Context context) {
        lastPause = SystemClock.elapsedRealtime();
    }

    public static synchronized void onPageStart(String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String page) {
        Long start = pageStarts.remove(page);
        if (start != null) {
            Log.d(TAG, "page " + page + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static synchronized void onEventBegin(Context context, String eventId, String label) {
        eventStarts.put(eventId + "\n" + label, SystemClock.elapsedRealtime());
    }

    public static synchronized void onEventEnd(Context context, String eventId, String label) {
        Long start = eventStarts.remove(eventId + "\n" + label);
        if (start != null) {
            Log.d(TAG, "event " + eventId + " " + label + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
