/*
 * Sends page lifecycle calls and events to the Umeng MobclickAgent and keeps a per-day activity
 * check in front of them. onResume first runs a one-time setup, then sends a daily start event
 * when the last activity was not today, and then stores the current time. The event methods only
 * send anything while that stored time falls on the current day, so onResume has to run first each
 * day. Plain events are also passed to a RemainEventStat, which is created on first use.
 */
package com.jalnedor.core.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class StatisticsUtils {

    private static final String TAG = StatisticsUtils.class.getSimpleName();

    /**
     * Holds a Context so that callers can log events by id and name alone; it logs and forwards
     * each event without the same-day check.
     */
    public static class StatServiceWrapper {
        private final Context context;

        public StatServiceWrapper(Context context) {
            this.context = context;
        }

        public void onEvent(String eventId, String eventName) {
            LogUtils.info(TAG, String.format("来自wrapper的统计：%s, %s", eventId, eventName));
            MobclickAgent.onEvent(context, eventId, eventName);
        }
    }

    /**
     * Set by each onResume; isSessionValid compares it with the current date.
     */
    private static volatile Date lastActiveTime = null;
    private static volatile boolean initialized = false;
    private static RemainEventConfigManager remainEventConfigManager = new RemainEventConfigManager();
    private static RemainEventStat remainEventStat;
    /**
     * One hour: 60 × 60 × 1000 = 3,600,000 ms.
     */
    private static final long SESSION_TIMEOUT_MS = 3600000L;


    /**
     * A value set before the first onResume or recorded event is replaced by SESSION_TIMEOUT_MS
     * when prepareSession runs.
     */
    public static void setSessionTimeout(int sessionTimeOut) {
        MobclickAgent.setSessionContinueMillis(sessionTimeOut);
    }


    public static void onResume(Context context, String key) {
        prepareSession(context);

        // The daily start event fires before lastActiveTime is moved to now, so it fires only on a
        // day's first resume.
        if (!StatisticsUtils.isSessionValid())
            MobclickAgent.onEvent(context, "core", "日活跃启动");
        lastActiveTime = new Date();

        MobclickAgent.onPageStart(key);
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context, String key) {
        // Should receive the same key that was given to onResume, so the page end matches its
        // start.
        MobclickAgent.onPageEnd(key);
        MobclickAgent.onPause(context);
    }


    public static void onEvent(Context context, String id, String tag) {
        LogUtils.debug(TAG, "onEvent: " + id + "," + tag);
        if (isSessionValid()) {
            MobclickAgent.onEvent(context, id, tag);
            // Only plain events feed the retention statistics; the begin and end calls below do
            // not.
            recordEvent(context, id, tag);
        }
    }


    public static void onEventStart(Context context, String id, String tag) {
        LogUtils.debug(TAG, "onEventStart: " + id + "," + tag);
        if (isSessionValid()) {
            MobclickAgent.onEventBegin(context, id, tag);
        }
    }


    public static void onEventEnd(Context context, String id, String tag) {
        LogUtils.debug(TAG, "onEventEnd: " + id + "," + tag);
        if (isSessionValid()) {
            MobclickAgent.onEventEnd(context, id, tag);
        }
    }

    private synchronized static void recordEvent(Context context, String id, String tag) {
        // Creates remainEventStat if needed; it stays null until prepareSession has run once.
        prepareSession(context);
        remainEventStat.recordEvent(id, tag);
    }

    /**
     * Once per process: sets the session timeout and creates the retention statistics.
     */
    private synchronized static void prepareSession(Context context) {
        if (!initialized) {
            MobclickAgent.setSessionContinueMillis(SESSION_TIMEOUT_MS);
            remainEventStat = RemainEventStat.create(context, remainEventConfigManager);
            initialized = true;
        }
    }


    private static boolean isSessionValid() {
        return MiscUtils.isSameDay(new Date(), lastActiveTime);
    }
}
