/*
 * Checks DateUtil.exceedDate against dates formatted from today by DateUtil.formatDateNotWithTime:
 * yesterday counts as passed, today and thirty days ahead do not, and empty or null input counts
 * as passed.
 */
package com.library.common.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    /**
     * Formats the day offset days from now, for example -1 for yesterday, without a time part, in
     * the form exceedDate reads.
     */
    private static String day(int offset) {
        return DateUtil.formatDateNotWithTime(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(offset));
    }

    @Test
    public void schoolBagExpiresTheDayAfterItsDate() {
        assertTrue(DateUtil.exceedDate(day(-1)));
        assertFalse(DateUtil.exceedDate(day(0)));
        assertFalse(DateUtil.exceedDate(day(30)));
        assertTrue(DateUtil.exceedDate(""));
        assertTrue(DateUtil.exceedDate(null));
    }
}
