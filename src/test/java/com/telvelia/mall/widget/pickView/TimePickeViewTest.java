/*
 * Drives a year-month-day TimePickeView with real touch events. The picker starts on January 31;
 * dragging the month wheel up three rows to April must clamp the day wheel to the last day April
 * has. The confirm button must then report the picked date. The helper feeds a slow down-move-up
 * gesture and then pumps the main looper so the wheel's settling animation runs.
 */
package com.telvelia.mall.widget.pickView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telvelia.mall.AppDriver;
import com.telvelia.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickeViewTest {

    /** Drags the wheel up by whole rows, slowly enough not to fling, and waits for it to settle. */
    private static void dragUp(WheelView wheel, int rows) throws InterruptedException {
        // Down, move and up share one down-time and are spaced a second apart, which keeps the
        // velocity low so the wheel snaps to the dragged row instead of flinging past it.
        long t = SystemClock.uptimeMillis();
        float y = 500;
        // The finger moves up by rows times itemHeight pixels: with rows of 40 pixels, three rows
        // go from y 500 to 380 and advance the wheel three items.
        float to = y - rows * wheel.itemHeight;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, to, 0));
        // Sleeping and idling alternate for about a second in all, so the animation steps posted
        // to the main looper get to run.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pickingAShorterMonthKeepsTheDayInItAndConfirmReportsTheDate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TimePickeView picker = new TimePickeView(activity, TimePickeView.Type.YEAR_MONTH_DAY);
        picker.setRange(1990, 2030);
        picker.setTime(format.parse("2001-01-31 15:20"));
        final Date[] picked = {null};
        picker.setOnTimeSelectListener(new TimePickeView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                picked[0] = date;
            }
        });
        picker.show();

        // January plus three rows is April.
        dragUp((WheelView) picker.findViewById(R.id.month), 3);
        // Items count from zero, so item 29 is day 30, the last day of April, replacing the 31st
        // that April lacks.
        assertEquals(29, ((WheelView) picker.findViewById(R.id.day)).getCurrentItem());

        AppDriver.findText(picker.getWindow().getDecorView(), "确定").performClick();
        // The time reads 00:00 though the start was 15:20, so in YEAR_MONTH_DAY mode the reported
        // date carries no hour or minute.
        assertEquals("2001-04-30 00:00", format.format(picked[0]));
    }
}
