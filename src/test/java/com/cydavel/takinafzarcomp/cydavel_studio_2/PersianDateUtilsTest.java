/*
 * Plain unit tests, with no screen, for PersianDateUtils: the yyyymmdd integer that lets dates be
 * compared as numbers, its formatted and split-back forms, conversion to Persian digits, and which
 * year, month and day triples count as real dates.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The date rules that the forms and the ledger's date range rest on. */
public class PersianDateUtilsTest {

    private final PersianDateUtils dates = new PersianDateUtils();

    @Test
    public void dateNumberFormatsAndSplitsBack() {
        // The number is year * 10000 + month * 100 + day, so 1395/7/12 gives 13950712, and
        // 1395/10/1 gives the larger 13951001.
        assertEquals(13950712, dates.toDateNumber(1395, 7, 12));
        assertTrue(dates.toDateNumber(1395, 7, 12) < dates.toDateNumber(1395, 10, 1));
        // Formatting pads month and day to two digits, so "13950712" becomes "1395/07/12".
        assertEquals("1395/07/12", dates.formatDate("13950712"));
        assertEquals(1395, dates.getYear("13950712"));
        assertEquals(7, dates.getMonth("13950712"));
        assertEquals(12, dates.getDay("13950712"));
        assertEquals("۱۳۹۵/۰۷/۱۲", dates.toPersianDigits("1395/07/12"));
    }

    @Test
    public void onlyRealPersianDatesAreValid() {
        // Months 1 to 6 allow 31 days and months 7 to 11 allow 30; a zero year, month or day and
        // month 13 are refused.
        assertTrue(dates.isValidDate(1395, 6, 31));
        assertFalse(dates.isValidDate(1395, 7, 31));
        assertTrue(dates.isValidDate(1395, 11, 30));
        assertFalse(dates.isValidDate(1395, 0, 10));
        assertFalse(dates.isValidDate(1395, 13, 1));
        assertFalse(dates.isValidDate(1395, 1, 0));
        assertFalse(dates.isValidDate(0, 1, 1));
        // Esfand has 30 days only in a leap year.
        assertTrue(dates.isValidDate(1399, 12, 30));
        // Under these rules 1399 and 1403 are leap years and 1402 is not.
        assertTrue(dates.isValidDate(1403, 12, 30));
        assertFalse(dates.isValidDate(1402, 12, 30));
        assertTrue(dates.isValidDate(1402, 12, 29));
    }
}
