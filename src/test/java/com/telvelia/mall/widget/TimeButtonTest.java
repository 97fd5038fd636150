/*
 * Runs the verification-code button's countdown on the paused main looper, moving fake time
 * forward with idleFor. The label counts seconds down from 60. The button stays disabled even if
 * setEnabled(true) is called, and after 60 s the OnTimeOver callback runs and the default label
 * returns. The countdown is shared by page type: a new button of the same type added 20.5 s in
 * picks up the remaining time, while one of another type does not.
 */
package com.telvelia.mall.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeButtonTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and root.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinearLayout root = new LinearLayout(activity);

    private TimeButton addButton(String pageType) {
        TimeButton button = new TimeButton(activity);
        root.addView(button);
        button.setPageType(pageType);
        return button;
    }

    @Test
    public void countsDownSixtySecondsThenCallsBack() {
        activity.setContentView(root);
        final TimeButton button = addButton("register_account");
        final boolean[] over = {false};
        button.setOnTimeOver(new TimeButton.OnTimeOver() {
            @Override
            public void onTimeOver() {
                over[0] = true;
                // The callback re-enables the button itself; the test asserts it is enabled
                // afterwards.
                button.setEnabled(true);
            }
        });

        button.startCountDown();
        // Enabling during the countdown does not take effect; the button stays disabled.
        button.setEnabled(true);
        assertFalse(button.isEnabled());
        assertEquals("60秒后重新获取", button.getText().toString());

        // At 59.5 s the label shows 1 s left, and the callback has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59500));
        assertEquals("1秒后重新获取", button.getText().toString());
        assertFalse(over[0]);

        // One more second passes the 60 s mark, so the countdown ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(over[0]);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void aPageOfTheSameTypeGoesOnWithTheCountdown() {
        activity.setContentView(root);
        addButton("forget_account").startCountDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));

        TimeButton again = addButton("forget_account");
        TimeButton other = addButton("other");

        // 20.5 s have elapsed and 20 whole seconds have been counted, so 60 − 20 = 40 remain.
        assertEquals("40秒后重新获取", again.getText().toString());
        assertFalse(again.isEnabled());
        assertTrue(other.isEnabled());
    }
}
