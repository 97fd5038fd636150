/*
 * Plain JUnit checks of three text helpers: phone number validation, money with two decimals, and
 * the do-not-disturb time range.
 */
package com.telvelia.mall.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppUtilsTest {

    @Test
    public void phoneMustBeElevenDigitsWithAKnownPrefix() {
        assertTrue(AppUtils.isValidPhone("13912345678"));
        assertTrue(AppUtils.isValidPhone("18812345678"));
        // Prefix 12 is rejected while 139 and 188 pass; 10 and 12 digits both fail on length.
        assertFalse(AppUtils.isValidPhone("12912345678"));
        assertFalse(AppUtils.isValidPhone("1391234567"));
        assertFalse(AppUtils.isValidPhone("139123456789"));
    }

    @Test
    public void moneyHasTwoDecimals() {
        // 0.5 is padded to 0.50, 3.14159 is cut to two places, and a whole 12 gains .00.
        assertEquals("0.50", AppUtils.formatMoney(0.5));
        assertEquals("3.14", AppUtils.formatMoney(3.14159));
        assertEquals("12.00", AppUtils.formatMoney(12));
    }

    /** The do-not-disturb window as the settings show it: an end hour before the start falls on the next day. */
    @Test
    public void timeRangeEndingBeforeItsStartEndsNextDay() {
        // An end time of 08:05 falls before the 22:00 start, so it gets the next-day marker; 09:05
        // to 21:30 stays on one day. Hours and minutes are zero-padded.
        assertEquals("22:00--次日08:05", AppUtils.formatTimeRange(22, 0, 8, 5));
        assertEquals("09:05--21:30", AppUtils.formatTimeRange(9, 5, 21, 30));
    }
}
