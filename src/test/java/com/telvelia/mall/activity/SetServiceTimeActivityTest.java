/*
 * Tests the service-time screen against the local clock, which localHour moves by changing the
 * default time zone instead of the system time. tearDown restores the zone captured when the test
 * instance was created, so later tests see the original zone. After each save the tests read
 * SERVER_TYPE_KEY and SERVER_TIME_KEY from the result intent.
 */
package com.telvelia.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/** The service time rule: tomorrow morning only while it is still before 13:00; a date must be chosen. */
@RunWith(RobolectricTestRunner.class)
public class SetServiceTimeActivityTest {

    /**
     * Captured per test instance before any localHour call, so tearDown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Puts the local clock at about the given hour by choosing the time zone. */
    private static void localHour(int hour) {
        // Folds the hour difference into the range -11..12. Example: hour 15 at 20:00 UTC gives
        // (15-20)%24 = -5, +24+11 = 30, %24 = 6, -11 = -5, so GMT-05:00. Minutes are ignored, so
        // the local time is only near the target hour.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((hour - utc) % 24 + 24 + 11) % 24 - 11;
        // %+03d writes a signed two-digit hour, such as +10 or -05, giving zone ids like
        // GMT-05:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    @Test
    public void afternoonRefusesTomorrowMorning() {
        localHour(15);
        SetServiceTimeActivity screen = AppDriver.launch(SetServiceTimeActivity.class);
        // At about 15:00 the morning slot is refused with a toast and left unchecked; saving then
        // returns type 2.
        AppDriver.click(screen, R.id.rb_morning);
        assertEquals("服务时间请选择24小时之后", AppDriver.lastToast());
        assertFalse(((RadioButton) screen.findViewById(R.id.rb_morning)).isChecked());
        AppDriver.click(screen, R.id.tv_save);
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra(SetServiceTimeActivity.SERVER_TYPE_KEY, 0));
    }

    @Test
    public void morningAcceptedBeforeOne() {
        localHour(9);
        SetServiceTimeActivity screen = AppDriver.launch(SetServiceTimeActivity.class);
        // Before a choice is made, save is rejected with a toast. After the morning slot is picked
        // at about 9:00, the result is RESULT_OK with type 1 and a time later than now.
        AppDriver.click(screen, R.id.tv_save);
        assertEquals("请选择日期", AppDriver.lastToast());
        AppDriver.click(screen, R.id.rb_morning);
        AppDriver.click(screen, R.id.tv_save);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra(SetServiceTimeActivity.SERVER_TYPE_KEY, 0));
        assertTrue(shadowOf(screen).getResultIntent().getLongExtra(SetServiceTimeActivity.SERVER_TIME_KEY, 0) > System.currentTimeMillis());
    }

    /** Reopened with an earlier choice, the screen shows it and returns it, also after no-waiting is turned on and off. */
    @Test
    public void reopenedChoiceIsKept() {
        localHour(9);
        // Three days ahead, in milliseconds: 3 × 86,400,000.
        long chosen = System.currentTimeMillis() + 3 * 86400000L;
        SetServiceTimeActivity screen = AppDriver.launch(SetServiceTimeActivity.class,
                new Intent().putExtra("serviceTime", chosen).putExtra("serviceType", 1));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_morning)).isChecked());
        // Two clicks bring the toggle back to its starting state, so the save below must still see
        // the prefilled type and time.
        AppDriver.click(screen, R.id.tb_detail_time);
        AppDriver.click(screen, R.id.tb_detail_time);
        AppDriver.click(screen, R.id.tv_save);
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra(SetServiceTimeActivity.SERVER_TYPE_KEY, 0));
        assertEquals(chosen, shadowOf(screen).getResultIntent().getLongExtra(SetServiceTimeActivity.SERVER_TIME_KEY, 0));
    }
}
