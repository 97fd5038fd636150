/*
 * Builds a GoodsCounter under a plain Application and presses its minus button (child 0) and plus
 * button (child 2), recording each listener call. Trace: from 3 with minimum 2, the first minus
 * reports decrease 2 and then changed 2. The second minus stays at 2 and reports only decrease 2.
 * Plus reports changed 3. So onNumDecrease fires on every minus press, even at the minimum, and
 * onNumChanged only when the number moves.
 */
package com.telvelia.mall.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsCounterTest {

    @Test
    public void countsDownToTheMinimumAndReportsEachPress() {
        GoodsCounter counter = new GoodsCounter(RuntimeEnvironment.getApplication());
        counter.setMinNumber(2);
        counter.setNumber(3);
        final List<String> calls = new ArrayList<>();
        counter.setNumChangeListener(new GoodsCounter.OnNumChangeListener() {
            @Override
            public void onNumChanged(String num) {
                calls.add("changed " + num);
            }

            @Override
            public void onNumDecrease(String num) {
                calls.add("decrease " + num);
            }
        });

        counter.getChildAt(0).performClick();
        counter.getChildAt(0).performClick();
        assertEquals("2", counter.getNumber());
        counter.getChildAt(2).performClick();

        assertEquals("3", counter.getNumber());
        assertEquals("[decrease 2, changed 2, decrease 2, changed 3]", calls.toString());
    }
}
