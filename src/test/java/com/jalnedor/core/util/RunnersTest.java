/*
 * Drives Runners.DayRunner and Runners.TimeRunner with a fake clock. Each runner keeps its last
 * run in SharedPreferences under its own key. runTask returns whether it ran the task this time.
 */
package com.jalnedor.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RunnersTest {

    /**
     * An array so the clock lambda sees each new value the test sets.
     */
    private final long[] now = new long[1];
    private final TimeProvider clock = () -> now[0];

    /**
     * Mode 0 is MODE_PRIVATE. The "d" and "t" runners use separate keys in this one file.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("runners_test", 0);
    }

    /**
     * Builds the time in the default zone. Seconds are zeroed but milliseconds keep the current
     * value, which doesn't affect which day or hour it falls in.
     */
    private static long at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, day, hour, 0, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void dayRunnerRunsOncePerCalendarDay() {
        Runners.DayRunner runner = new Runners.DayRunner("d", prefs(), clock);
        now[0] = at(3, 1);
        assertTrue(runner.runTask(() -> { }));
        now[0] = at(3, 23);
        // 23:00 on the same day is skipped.
        assertFalse(runner.runTask(() -> { }));
        now[0] = at(4, 0);
        // Midnight of the next day runs, though only one hour has passed since 23:00.
        assertTrue(runner.runTask(() -> { }));
    }

    @Test
    public void timeRunnerWaitsItsInterval() {
        Runners.TimeRunner runner = new Runners.TimeRunner("t", 1000, prefs(), clock);
        now[0] = 10000;
        assertTrue(runner.runTask(() -> { }));
        now[0] = 11000;
        // Exactly 1000 ms after the last run is not enough.
        assertFalse(runner.runTask(() -> { }));
        now[0] = 11001;
        // 1001 ms runs, so the interval must be strictly exceeded.
        assertTrue(runner.runTask(() -> { }));
    }
}
