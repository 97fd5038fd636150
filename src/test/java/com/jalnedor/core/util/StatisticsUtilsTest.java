/*
 * Exercises retention statistics. A config of groups, each with gName, rDays and an eList of
 * eId/eName pairs, is loaded into RemainEventConfigManager. Events that match a group are recorded
 * per day in the "remain_data.db" preferences under the group name. Each report is logged as
 * "event remain <group>_<days>" under the MobclickAgent tag, and the tests read these lines back
 * through ShadowLog.
 */
package com.jalnedor.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsUtilsTest {

    /**
     * Counts only the retention reports among the MobclickAgent log lines, so other logging under
     * that tag does not change the count.
     */
    private static long remainEvents() {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().filter(l -> l.msg.startsWith("event remain ")).count();
    }

    @Test
    public void eventsFeedRetentionStatistics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manager is a private static field of StatisticsUtils, so reflection is used to load
        // a config into it without a server.
        Field f = StatisticsUtils.class.getDeclaredField("remainEventConfigManager");
        f.setAccessible(true);
        ((RemainEventConfigManager) f.get(null)).refresh(60000,
                JSON.parseArray("[{\"gName\":\"login\",\"rDays\":7,\"eList\":[{\"eId\":\"user\",\"eName\":\"login\"}]}]"));

        StatisticsUtils.onEvent(app, "user", "login");
        assertEquals(0, remainEvents()); // no resume today yet: dropped
        StatisticsUtils.onResume(app, "home");
        // After onResume the same event is accepted: it is stored under the group name "login" and
        // reported exactly once.
        StatisticsUtils.onEvent(app, "user", "login");
        assertNotNull(app.getSharedPreferences("remain_data.db", 0).getString("login", null));
        assertEquals(1, remainEvents());
    }

    @Test
    public void retentionReportsDaysSinceLastRecordedDayWithinRange() {
        RemainEventConfigManager manager = new RemainEventConfigManager();
        manager.parseConfigs(JSON.parseArray("[{\"gName\":\"buy\",\"rDays\":3,\"eList\":[{\"eId\":\"order\",\"eName\":\"pay\"}]}]"));
        // Built directly from the manager, this skips StatisticsUtils and its resume check;
        // recordEventAt takes an explicit time, so later days can be simulated.
        RemainEventStat stat = RemainEventStat.create(RuntimeEnvironment.getApplication(), manager);
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MAY, 1, 10, 0);
        stat.recordEventAt("order", "pay", day.getTimeInMillis());
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Two days after the first record is within rDays 3, so this event logs its own buy_0 and
        // also buy_2 for the gap.
        stat.recordEventAt("order", "pay", day.getTimeInMillis());
        day.add(Calendar.DAY_OF_MONTH, 4);
        // Four days after the previous record is beyond rDays 3, so only the new day's buy_0 is
        // logged.
        stat.recordEventAt("order", "pay", day.getTimeInMillis());
        // every new day is saved as a day 0; the gap to the saved day is reported only within rDays
        assertEquals("[event remain buy_0, event remain buy_0, event remain buy_2, event remain buy_0]", ShadowLog.getLogsForTag("MobclickAgent").stream()
                .map(l -> l.msg).filter(m -> m.startsWith("event remain")).collect(java.util.stream.Collectors.toList()).toString());
    }
}
