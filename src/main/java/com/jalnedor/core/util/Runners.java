/*
 * Limits how often a task may run, and keeps the limit state in one private shared preferences
 * file. A Runner checks isWithinLimit, runs the task if allowed and then calls markRun, all under
 * that runner's lock. DayRunner allows one run per calendar day by storing the time of the last
 * run, while TimeRunner stores the earliest time of the next run. Both cache one instance per
 * namespace in a static map, so callers asking for the same name get the same object and the same
 * lock.
 */
package com.jalnedor.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.jalnedor.core.config.AlaConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class Runners {

    private static final String TAG = Runners.class.getSimpleName();

    private static final String PREFS_NAME = "__runners_shared_preference";


    public abstract static class Runner {
        /**
         * 当前是否在限制时间范围内，也就是还不能运行
         */
        abstract public boolean isWithinLimit();

        /**
         * 非限制状态下运行该Runner，会调用此方法标记
         */
        abstract public void markRun();

        @Nullable
        public synchronized <V> V runCallable(Callable<V> task) throws Exception {
            if (task == null) {
                return null;
            }
            // Returns null both when the limit blocks the run and when the task itself returns
            // null. If call throws, markRun is skipped, so a later call may try again.
            V rtn = null;
            if (this.isWithinLimit()) {
                LogUtils.info(TAG, "时间所限，还不能运行");
            } else {
                rtn = task.call();
                this.markRun();
            }
            return rtn;
        }

        /**
         * 在同步中运行，下一次进入时为非限制状态才能运行
         */
        public synchronized boolean runTask(Runnable task) {
            boolean returnValue = false;
            if (task == null) {
                return returnValue;
            }
            if (this.isWithinLimit()) {
                LogUtils.info(TAG, "时间所限，还不能运行");
            } else {
                // The runner is marked only after run returns normally; a task that throws leaves
                // it unmarked.
                task.run();
                this.markRun();
                returnValue = true;
            }
            return returnValue;
        }

        /**
         * 先标记运行，再交给 AlaConfig 执行任务；下一次进入时为非限制状态才能运行
         */
        public synchronized void runDeferred(final Runnable task) {
            if (task == null) {
                return;
            }
            if (this.isWithinLimit()) {
                LogUtils.info(TAG, "时间所限，还不能运行");
                return;
            }
            // Marking comes before the hand-off, so the run counts even if the task later fails,
            // and any call in the meantime is blocked.
            this.markRun();
            AlaConfig.execute(new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            });
        }

    }


    /**
     * 每天运行的Runner
     */
    public static class DayRunner extends Runner {
        private static final String NAMESPACE_PREFIX = "__day_runner";

        /**
         * Shared by all DayRunner.get calls and guarded by the class lock that the static
         * synchronized get holds.
         */
        private static Map<String, DayRunner> runners = new HashMap<>();

        private final String namespace;
        private final SharedPreferences prefs;
        private final TimeProvider timeProvider;

        DayRunner(String namespace, SharedPreferences sharedPreferences, TimeProvider timeProvider) {
            this.prefs = sharedPreferences;
            this.namespace = namespace;
            this.timeProvider = timeProvider;
        }

        @Nullable
        public synchronized static DayRunner get(Context context, String name) {
            if (MiscUtils.isEmpty(name)) {
                return null;
            }
            // Example: name "sync" gives the namespace, and preferences key, "__day_runner_sync".
            String namespace = String.format("%s_%s", NAMESPACE_PREFIX, name);
            DayRunner sharedPreferenceRunner = runners.get(namespace);
            // Creates and caches the runner on the first request; later calls with the same name
            // return the cached instance.
            if (!runners.containsKey(namespace)) {
                SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                sharedPreferenceRunner = new DayRunner(namespace, sp, TimeProvider.DefaultTimeProvider.INSTANCE);
                runners.put(namespace, sharedPreferenceRunner);
            }
            return sharedPreferenceRunner;
        }

        /**
         * 当前是否在限制时间范围内，也就是还不能运行
         */
        @Override
        public synchronized boolean isWithinLimit() {
            Date now = new Date(this.timeProvider.getTimeMillis());
            Date lastRun = this.getLastRun();
            // A missing last run is null, which isSameDay treats as a different day, so a runner
            // with no record may run.
            return isSameDay(now, lastRun);
        }

        static boolean isSameDay(Date oneDay, Date theOtherDay) {
            if (oneDay == null || theOtherDay == null) {
                return false;
            }
            Calendar calendarOne = Calendar.getInstance();
            calendarOne.setTime(oneDay);
            Calendar calendarTheOther = Calendar.getInstance();
            calendarTheOther.setTime(theOtherDay);
            // Compares year and day of year in the default Calendar time zone. A run at 23:59 and
            // a check at 00:01 the next day fall on different days, so the runner may run again
            // just after midnight.
            return (calendarOne.get(Calendar.YEAR) == calendarTheOther.get(Calendar.YEAR)
                    && calendarOne.get(Calendar.DAY_OF_YEAR) == calendarTheOther.get(Calendar.DAY_OF_YEAR));
        }

        @Nullable
        synchronized Date getLastRun() {
            long timestamp = this.prefs.getLong(this.namespace, -1);
            // The default -1, like any non-positive stored value, means there was no previous run.
            return timestamp > 0 ? new Date(timestamp) : null;
        }

        @Override
        public synchronized void markRun() {
            SharedPreferences.Editor editor = this.prefs.edit();
            // Stores the time of this run; isWithinLimit later compares its day with the current
            // day.
            editor.putLong(this.namespace, this.timeProvider.getTimeMillis());
            editor.apply();
        }
    }

    /**
     * 限制时间间隔运行的Runner
     */
    public static class TimeRunner extends Runner {
        /**
         * 默认时间限制
         */
        public static final long DEFAULT_INTERVAL = TimeUnit.DAYS.toMillis(1);

        /**
         * 按命名空间缓存的Runner
         */
        protected static Map<String, TimeRunner> runners = new HashMap<>();

        private final long interval;
        private final String runAfterKey;
        private final SharedPreferences prefs;
        private final TimeProvider timeProvider;

        TimeRunner(String namespace, long interval, SharedPreferences sharedPreferences,
                   TimeProvider timeProvider) {
            this.interval = interval;
            this.timeProvider = timeProvider;
            // Preferences key, for example "sync_86400000_run_after".
            this.runAfterKey = String.format("%s_%s", namespace, "run_after");
            this.prefs = sharedPreferences;
        }

        /**
         * @deprecated 请使用 {@link #get(Context, String, long)}
         */
        @Deprecated
        @Nullable
        public static TimeRunner get(String name, long interval) {
            // Uses AlaConfig's context in place of an explicitly passed one.
            return get(AlaConfig.getContext(), name, interval);
        }

        /**
         * @param name     同一个用途的Runner请使用同名
         * @param interval Runner两次运行之间的间隔
         */
        @Nullable
        public synchronized static TimeRunner get(Context context, String name, long interval) {
            if (MiscUtils.isEmpty(name) || interval <= 0) {
                return null;
            }
            // The interval is part of the namespace: "sync" with one day gives "sync_86400000", so
            // the same name with another interval keeps separate state.
            String namespace = String.format("%s_%s", name, interval);
            TimeRunner runner = runners.get(namespace);
            if (runner == null) {
                SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                runner = new TimeRunner(namespace, interval, sp, TimeProvider.DefaultTimeProvider.INSTANCE);
                runners.put(namespace, runner);
            }
            return runner;
        }

        public synchronized static TimeRunner get(Context context, String name) {
            return get(context, name, DEFAULT_INTERVAL);
        }

        /**
         * 非限制状态下运行该Runner，会调用此方法标记
         */
        @Override
        public synchronized void markRun() {
            // Example: a run at 1000 with interval 500 stores 1500; isWithinLimit is true up to
            // and including 1500 and false from 1501.
            long newRunAfter = this.timeProvider.getTimeMillis() + this.interval;
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putLong(this.runAfterKey, newRunAfter);
            editor.apply();
        }

        /**
         * 当前是否在限制时间范围内，也就是还不能运行
         */
        @Override
        public synchronized boolean isWithinLimit() {
            long runAfter = prefs.getLong(this.runAfterKey, -1);
            // A missing key reads as -1, so a runner that has never run is not limited.
            return this.timeProvider.getTimeMillis() <= runAfter;
        }

    }
}
